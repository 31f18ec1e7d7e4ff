/*
 * Base holder of the extension name, which the subclass declares again; its protected constructor
 * lets it be extended.
 */
package com.weldero.hybris.otmmconnector.backoffice.constants;

@Deprecated
@SuppressWarnings({"deprecation","PMD"})
public class GeneratedGalretorConstants
{
	public static final String EXTENSIONNAME = "galretor";
	
	protected GeneratedGalretorConstants()
	{
		// empty
	}
	
	
}
