package com.weldero.hybris.otmmconnector.backoffice.jalo;

import com.weldero.hybris.otmmconnector.backoffice.constants.GalretorConstants;

import de.hybris.platform.jalo.extension.Extension;

/**
 * Generated base of the {@code galretor} extension's manager: names the extension. Do not put code here.
 */
@SuppressWarnings("PMD")
public abstract class GeneratedGalretorManager extends Extension
{
	@Override
	public String getName()
	{
		return GalretorConstants.EXTENSIONNAME;
	}
}
