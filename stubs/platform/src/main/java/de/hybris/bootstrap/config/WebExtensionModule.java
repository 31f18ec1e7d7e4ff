/*
 * Stand-in for the commerce platform (stubs/platform): an extension's web module.
 */
package de.hybris.bootstrap.config;

/**
 * The web module of an extension, with the context path it is served under.
 */
public class WebExtensionModule
{
	private final String webRoot;

	WebExtensionModule(final String webRoot)
	{
		this.webRoot = webRoot;
	}

	public String getWebRoot()
	{
		return webRoot;
	}
}
