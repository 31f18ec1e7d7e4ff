package com.weldero.hybris.otmmconnector.ui.constants;

public final class ZenvarexConstants extends GeneratedZenvarexConstants
{
	/**
	 * Hides the inherited field. Keep both equal, since the manager looks up the extension by this
	 * name.
	 */
	public static final String EXTENSIONNAME = "zenvarex";
	
	private ZenvarexConstants()
	{
		//empty to avoid instantiating this constant class
	}
	
}
