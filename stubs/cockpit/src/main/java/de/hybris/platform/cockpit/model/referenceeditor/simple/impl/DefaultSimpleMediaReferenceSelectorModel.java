/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the model of a media reference selector.
 */
package de.hybris.platform.cockpit.model.referenceeditor.simple.impl;

import de.hybris.platform.cockpit.model.meta.ObjectType;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.services.media.MediaInfoService;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.Collection;

/**
 * The model of a selector of a media or media container: besides the reference, the URL of the media to show
 * (a container shows its first media), its MIME type as mnemonic, and whether a browser shows it as an image.
 */
public class DefaultSimpleMediaReferenceSelectorModel extends DefaultSimpleReferenceSelectorModel
{
	private final MediaInfoService mediaInfoService = new MediaInfoService();

	public DefaultSimpleMediaReferenceSelectorModel(final ObjectType rootType)
	{
		super(rootType);
	}

	/** The URL to show the item by, read from the item each time it is asked for; empty where there is none. */
	public String getDownloadUrlCachingFree(final Object value)
	{
		final String url = getDownloadUrl(value);
		return url == null ? "" : url;
	}

	/** The MIME type of the media shown for the item, or empty. */
	public String getMnemonic(final Object value)
	{
		final MediaModel media = mediaOf(value);
		return media == null || media.getMime() == null ? "" : media.getMime();
	}

	/** Whether the item is shown as an image. */
	public boolean isImage(final Object value)
	{
		return Boolean.TRUE.equals(isWebMedia(value));
	}

	/** The URL of the media shown for the item (its URL attribute), or null. */
	protected String getDownloadUrl(final Object value)
	{
		final MediaModel media = mediaOf(value);
		return media == null ? null : media.getURL();
	}

	protected Boolean isWebMedia(final Object value)
	{
		return getMediaInfoService().isWebMedia(mediaOf(value));
	}

	public MediaInfoService getMediaInfoService()
	{
		return mediaInfoService;
	}

	private static MediaModel mediaOf(final Object value)
	{
		final Object item = value instanceof TypedObject ? ((TypedObject) value).getObject() : value;
		if (item instanceof MediaContainerModel)
		{
			final Collection<MediaModel> medias = ((MediaContainerModel) item).getMedias();
			return medias == null || medias.isEmpty() ? null : medias.iterator().next();
		}
		return item instanceof MediaModel ? (MediaModel) item : null;
	}
}
