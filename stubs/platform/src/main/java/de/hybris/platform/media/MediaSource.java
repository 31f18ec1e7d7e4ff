/*
 * Stand-in for the commerce platform (stubs/platform): the media whose URL is asked for.
 */
package de.hybris.platform.media;

/**
 * A media as a URL strategy sees it.
 */
public interface MediaSource
{
	Long getMediaPk();
}
