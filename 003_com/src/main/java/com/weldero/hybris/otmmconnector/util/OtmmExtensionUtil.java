package com.weldero.hybris.otmmconnector.util;

import de.hybris.bootstrap.config.ExtensionInfo;
import de.hybris.bootstrap.config.WebExtensionModule;
import de.hybris.platform.util.Utilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class OtmmExtensionUtil
{
	private static final Log LOG = LogFactory.getLog(OtmmExtensionUtil.class);

	private OtmmExtensionUtil()
	{
		// This is a helper class with a private constructor.
	}

	/**
	 * Return the contextPath of an extension if any. The platform must be initialized before calling this method.
	 * 
	 * @param extensionName
	 *           the name of the extension
	 * @return null if the extension has no WebModule
	 */
	public static String getExtensionWebUrl(String extensionName)
	{
		// The platform must be initialized first. A null extension info or a missing web module
		// both give a null result, so callers must handle null.
		final ExtensionInfo extensionInfo = Utilities.getPlatformConfig().getExtensionInfo(extensionName);
		String extensionUrl = null;
		if (extensionInfo != null)
		{
			final WebExtensionModule webModule = extensionInfo.getWebModule();
			if (webModule != null)
			{
				final String url = webModule.getWebRoot();
				extensionUrl = url;
			}
		}
		return extensionUrl;
	}
}
