/*
 * Stand-in for the commerce platform (stubs/platform): the platform's handler of the URL attribute of a media.
 */
package de.hybris.platform.servicelayer.media.impl;

import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.model.attribute.DynamicAttributeHandler;

/**
 * Reads and writes the URL a media keeps (its content's /medias address once stored).
 */
public class MediaUrlAttributeHandler implements DynamicAttributeHandler<String, MediaModel>
{
	@Override
	public String get(final MediaModel media)
	{
		return media.getProperty(MediaModel.URL);
	}

	@Override
	public void set(final MediaModel media, final String url)
	{
		media.setProperty(MediaModel.URL, url);
	}
}
