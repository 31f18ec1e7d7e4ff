package com.weldero.hybris.otmmconnector.ui.jalo;

import com.weldero.hybris.otmmconnector.ui.constants.ZenvarexConstants;

import de.hybris.platform.jalo.extension.Extension;

/**
 * Generated base of the {@code zenvarex} extension's manager: names the extension. Do not put code here.
 */
@SuppressWarnings("PMD")
public abstract class GeneratedZenvarexManager extends Extension
{
	@Override
	public String getName()
	{
		return ZenvarexConstants.EXTENSIONNAME;
	}
}
