/*
 * Stand-in for the commerce platform (stubs/platform): the tenant's connection to the jalo layer.
 */
package de.hybris.platform.jalo;

import de.hybris.platform.jalo.extension.Extension;
import de.hybris.platform.jalo.extension.ExtensionManager;

import java.util.Map;

/**
 * Hands out the tenant's extension manager.
 */
public class JaloConnection
{
	private final ExtensionManager extensionManager;

	public JaloConnection(final Map<String, Extension> extensions)
	{
		this.extensionManager = new ExtensionManager(extensions);
	}

	public ExtensionManager getExtensionManager()
	{
		return extensionManager;
	}
}
