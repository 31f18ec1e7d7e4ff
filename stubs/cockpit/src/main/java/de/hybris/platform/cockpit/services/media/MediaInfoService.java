/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): what the cockpit knows of a media.
 */
package de.hybris.platform.cockpit.services.media;

import de.hybris.platform.core.model.media.MediaModel;

/**
 * Tells whether a browser shows a media as an image (its MIME type is an image type).
 */
public class MediaInfoService
{
	public Boolean isWebMedia(final MediaModel media)
	{
		return Boolean.valueOf(media != null && media.getMime() != null && media.getMime().startsWith("image/"));
	}
}
