package com.weldero.hybris.syberel.constants;

/**
 * Global class for all Syberel constants. You can add global constants for your extension into this class.
 */
public class SyberelConstants extends GeneratedSyberelConstants
{
	/**
	 * Hides the inherited constant. getInstance looks up the extension under this value.
	 */
	public static final String EXTENSIONNAME = "syberel";

	private SyberelConstants()
	{
		//empty to avoid instantiating this constant class
	}
}
