/*
 * Stand-in for the commerce platform (stubs/platform): holds the media data handler of ImpEx imports.
 */
package de.hybris.platform.impex.jalo.media;

/**
 * The media data handler that the current imports use.
 */
public final class MediaDataTranslator
{
	private static DefaultMediaDataHandler handler;

	private MediaDataTranslator()
	{
	}

	public static void setMediaDataHandler(final DefaultMediaDataHandler mediaDataHandler)
	{
		handler = mediaDataHandler;
	}

	public static void unsetMediaDataHandler()
	{
		handler = null;
	}
}
