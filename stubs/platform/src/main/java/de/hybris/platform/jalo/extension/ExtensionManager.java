/*
 * Stand-in for the commerce platform (stubs/platform): the managers of the tenant's extensions by name.
 */
package de.hybris.platform.jalo.extension;

import java.util.Map;

/**
 * Finds an extension's manager by the extension's name.
 */
public class ExtensionManager
{
	private final Map<String, Extension> extensions;

	public ExtensionManager(final Map<String, Extension> extensions)
	{
		this.extensions = extensions;
	}

	/** @throws IllegalArgumentException when no extension of that name has a manager */
	public Extension getExtension(final String name)
	{
		final Extension extension = extensions.get(name);
		if (extension == null)
		{
			throw new IllegalArgumentException("no extension '" + name + "' with a manager, known: " + extensions.keySet());
		}
		return extension;
	}
}
