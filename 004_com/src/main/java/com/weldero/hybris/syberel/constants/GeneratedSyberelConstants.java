package com.weldero.hybris.syberel.constants;

/**
 * Global class for all Syberel constants.
 */
@Deprecated
@SuppressWarnings({"unused"})
public class GeneratedSyberelConstants
{
	// Holds the same value as the subclass constant, which hides this one.
	public static final String EXTENSIONNAME = "syberel";

	protected GeneratedSyberelConstants()
	{
		// constant class, only to be subclassed
	}
}
