package com.weldero.hybris.otmmconnector.jalo;

import com.weldero.hybris.otmmconnector.constants.TordarexConstants;

import de.hybris.platform.jalo.extension.Extension;

/**
 * Generated base of the {@code tordarex} extension's manager: names the extension. Do not put code here.
 */
@SuppressWarnings("PMD")
public abstract class GeneratedTordarexManager extends Extension
{
	@Override
	public String getName()
	{
		return TordarexConstants.EXTENSIONNAME;
	}
}
