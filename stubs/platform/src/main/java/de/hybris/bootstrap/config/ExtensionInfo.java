/*
 * Stand-in for the commerce platform (stubs/platform): what an extension's extensioninfo.xml says.
 */
package de.hybris.bootstrap.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One extension: its name, its manager class, the extensions it requires, its web module, and where its
 * resources lie (beside its extensioninfo.xml).
 */
public class ExtensionInfo
{
	private final String name;
	private final String managerClass;
	private final List<String> requiredExtensions = new ArrayList<>();
	private final WebExtensionModule webModule;
	private final URL extensionInfoUrl;

	ExtensionInfo(final URL extensionInfoUrl)
	{
		this.extensionInfoUrl = extensionInfoUrl;
		try (InputStream in = extensionInfoUrl.openStream())
		{
			final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			final Element extension = (Element) doc.getElementsByTagName("extension").item(0);
			name = extension.getAttribute("name");
			final Element core = (Element) extension.getElementsByTagName("coremodule").item(0);
			managerClass = core == null || core.getAttribute("manager").isEmpty() ? null : core.getAttribute("manager");
			final NodeList requires = extension.getElementsByTagName("requires-extension");
			for (int i = 0; i < requires.getLength(); i++)
			{
				requiredExtensions.add(((Element) requires.item(i)).getAttribute("name"));
			}
			final Element web = (Element) extension.getElementsByTagName("webmodule").item(0);
			webModule = web == null ? null : new WebExtensionModule(web.getAttribute("webroot"));
		}
		catch (final Exception e)
		{
			throw new IllegalStateException("cannot read " + extensionInfoUrl, e);
		}
	}

	public String getName()
	{
		return name;
	}

	/** The class named by coremodule manager=, or null. */
	public String getManagerClass()
	{
		return managerClass;
	}

	public List<String> getRequiredExtensionNames()
	{
		return requiredExtensions;
	}

	/** The web module, or null when the extension has none. */
	public WebExtensionModule getWebModule()
	{
		return webModule;
	}

	/** A resource beside this extension's extensioninfo.xml, or null when there is none. */
	public URL getResource(final String relativePath)
	{
		try
		{
			final URL url = new URL(extensionInfoUrl, relativePath);
			try (InputStream in = url.openStream())
			{
				return url;
			}
		}
		catch (final MalformedURLException e)
		{
			throw new IllegalArgumentException(relativePath, e);
		}
		catch (final IOException e)
		{
			return null;
		}
	}
}
