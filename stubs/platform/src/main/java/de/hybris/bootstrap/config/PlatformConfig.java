/*
 * Stand-in for the commerce platform (stubs/platform): the extensions that make up the platform.
 */
package de.hybris.bootstrap.config;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every extension whose extensioninfo.xml lies on the classpath, in build order: each one after the
 * extensions it requires.
 */
public class PlatformConfig
{
	private final Map<String, ExtensionInfo> extensions = new LinkedHashMap<>();

	private PlatformConfig()
	{
	}

	public static PlatformConfig fromClasspath(final ClassLoader classLoader)
	{
		final Map<String, ExtensionInfo> found = new LinkedHashMap<>();
		try
		{
			for (final URL url : Collections.list(classLoader.getResources("extensioninfo.xml")))
			{
				final ExtensionInfo info = new ExtensionInfo(url);
				found.putIfAbsent(info.getName(), info);
			}
		}
		catch (final IOException e)
		{
			throw new IllegalStateException("cannot list the extensions", e);
		}
		final PlatformConfig config = new PlatformConfig();
		found.keySet().forEach(name -> config.add(name, found, new ArrayList<>()));
		return config;
	}

	private void add(final String name, final Map<String, ExtensionInfo> found, final List<String> path)
	{
		final ExtensionInfo info = found.get(name);
		if (info == null || extensions.containsKey(name) || path.contains(name))
		{
			return;
		}
		path.add(name);
		info.getRequiredExtensionNames().forEach(required -> add(required, found, path));
		extensions.put(name, info);
	}

	/** The extension of that name, or null. */
	public ExtensionInfo getExtensionInfo(final String name)
	{
		return extensions.get(name);
	}

	public List<ExtensionInfo> getExtensionInfosInBuildOrder()
	{
		return new ArrayList<>(extensions.values());
	}
}
