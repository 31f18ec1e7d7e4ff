package com.weldero.hybris.otmmconnector.ui.constants;

/**
 * Do not use, please use {@link com.weldero.hybris.otmmconnector.ui.constants.ZenvarexConstants} instead.
 * 
 */
@Deprecated
public class GeneratedZenvarexConstants
{
	/**
	 * ZenvarexConstants hides this field with an identical value.
	 */
	public static final String EXTENSIONNAME = "zenvarex";
	
	protected GeneratedZenvarexConstants()
	{
	}
	
	
}
