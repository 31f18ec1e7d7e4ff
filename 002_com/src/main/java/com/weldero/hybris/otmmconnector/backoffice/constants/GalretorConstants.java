/*
 * Holds the extension name; the private constructor prevents instantiation.
 */
package com.weldero.hybris.otmmconnector.backoffice.constants;

public final class GalretorConstants extends GeneratedGalretorConstants
{
	public static final String EXTENSIONNAME = "galretor";
	
	private GalretorConstants()
	{
		//empty
	}
	
	
}
