/*
 * Stand-in for the commerce platform (stubs/platform): the service of media folders, formats and media content.
 */
package de.hybris.platform.servicelayer.media;

import de.hybris.platform.core.model.media.MediaFolderModel;
import de.hybris.platform.core.model.media.MediaFormatModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.io.InputStream;

/**
 * Media folders and formats by qualifier, and the content of media.
 */
public interface MediaService
{
	MediaFolderModel getFolder(String qualifier);

	MediaFormatModel getFormat(String qualifier);

	void setStreamForMedia(MediaModel media, InputStream data);

	void setStreamForMedia(MediaModel media, InputStream data, String realFileName, String mime);

	InputStream getStreamFromMedia(MediaModel media);

	void setUrlForMedia(MediaModel media, String url);

	void addVersionStreamForMedia(MediaModel media, String version, String mime, InputStream data);

	/** The URL of a version of a media; ModelNotFoundException when the media has no such version. */
	String getUrlForMediaVersion(MediaModel media, String version);

	void removeVersionForMedia(MediaModel media, String version);
}
