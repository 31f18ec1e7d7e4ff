package com.weldero.hybris.otmmconnector.constants;

/**
 * Global class for all Tordarex constants. You can add global constants for your extension into this class.
 */
public class TordarexConstants extends GeneratedTordarexConstants
{
	/**
	 * The same value as OTMMHybrisConstants.EXTENSIONNAME, and it must stay identical.
	 */
	public static final String EXTENSIONNAME = "tordarex";

	private TordarexConstants()
	{
		//empty to avoid instantiating this constant class
	}
}
