package com.weldero.hybris.syberel.jalo;

import com.weldero.hybris.syberel.constants.SyberelConstants;

import de.hybris.platform.jalo.extension.Extension;

/**
 * Generated base of the {@code syberel} extension's manager: names the extension. Do not put code here.
 */
@SuppressWarnings("PMD")
public abstract class GeneratedSyberelManager extends Extension
{
	@Override
	public String getName()
	{
		return SyberelConstants.EXTENSIONNAME;
	}
}
