/*
 * Computes preview URLs for the cockpit's simple media reference selector. A value is first
 * reduced to one media through the helper, using the container display format. A thumbnail URL is
 * tried first; if there is none, OpenText media fall back to the OTMM URL and other media fall
 * back to the superclass URL. The media's own download URL is the last resort. The two services
 * are fetched from Spring on first use and kept in fields.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.editors;

import com.weldero.hybris.otmmconnector.api.OtmmThumbnailService;
import com.weldero.hybris.otmmconnector.media.OtmmUrlService;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

import de.hybris.platform.cockpit.model.meta.ObjectType;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.referenceeditor.simple.impl.DefaultSimpleMediaReferenceSelectorModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaFormatModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.Collection;

import org.apache.log4j.Logger;
import org.zkoss.spring.SpringUtil;

public class OtmmDefaultSimpleMediaReferenceSelectorModel extends DefaultSimpleMediaReferenceSelectorModel
{
	private OpenAssetInspectorHelper openAssetInspectorHelper;
	/**
	 * Format qualifier handed to the helper to choose which media of a container to show; it can
	 * be replaced through the setter.
	 */
	private String mediaContainerDisplayFormat = "300Wx300H";
	private OtmmThumbnailService otmmThumbnailService;
	private OtmmUrlService otmmUrlService;

	private static final Logger LOG = Logger.getLogger(OtmmDefaultSimpleMediaReferenceSelectorModel.class);

	public OtmmDefaultSimpleMediaReferenceSelectorModel(final ObjectType rootType,
			final OpenAssetInspectorHelper openAssetInspectorHelper)
	{
		super(rootType);
		this.openAssetInspectorHelper = openAssetInspectorHelper;
	}

	/**
	 * Stays FALSE unless the value is a typed object wrapping a media or a non-empty container.
	 * For a container only the first media yielded by its iterator is checked.
	 */
	protected Boolean isWebMedia(final Object object)
	{
		Boolean result = Boolean.FALSE;
		if (object instanceof TypedObject)
		{
			final Object item = ((TypedObject) object).getObject();
			if (item instanceof MediaModel)
			{
				result = getMediaInfoService().isWebMedia((MediaModel) item);
			}
			if (item instanceof MediaContainerModel)
			{
				final MediaContainerModel container = (MediaContainerModel) item;
				final Collection<MediaModel> collection = container.getMedias();
				if (!collection.isEmpty())
				{
					result = getMediaInfoService().isWebMedia(collection.iterator().next());
				}
			}
		}

		return result;
	}

	private OtmmThumbnailService getOtmmThumbnailService()
	{
		if (otmmThumbnailService == null)
		{
			// Looked up by bean name on the first call and cached, so later calls reuse the field.
			otmmThumbnailService = (OtmmThumbnailService) SpringUtil.getBean("loggingThumbnailService",
					OtmmThumbnailService.class);
		}
		return otmmThumbnailService;
	}

	private OtmmUrlService getOtmmUrlService()
	{
		if (otmmUrlService == null)
		{
			otmmUrlService = (OtmmUrlService) SpringUtil.getBean("otmmUrlService", OtmmUrlService.class);
		}
		return otmmUrlService;
	}


	@Override
	protected String getDownloadUrl(final Object object)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("getDownloadUrl(): ENTER object=").append(object).toString());
		}
		// The helper unwraps typed objects, so media may be null when nothing displayable is
		// found.
		final MediaModel media = openAssetInspectorHelper.getMediaToDisplayFromValue(object, mediaContainerDisplayFormat);

		String downloadUrl = getOtmmThumbnailService().retrieveThumbnailUrl(media);

		// A non-null thumbnail URL is returned as is, and the remaining sources are consulted only
		// when it is null.
		if (downloadUrl == null)
		{
			if (media instanceof OpenTextMediaModel)
			{
				try
				{
					downloadUrl = getOtmmUrlService().retrieveUrl(media);
				}
				catch (final Exception e)
				{
					// The failure is only logged, leaving downloadUrl null so the media's own
					// download URL is tried next.
					LOG.error("Could not retrieve media URL", e); //$NON-NLS-1$
				}
			}
			else
			{
				downloadUrl = super.getDownloadUrl(object);
			}

			// An empty string from the previous step counts as missing, just like null.
			if (downloadUrl == null || downloadUrl.isEmpty())
			{
				if (media != null)
				{
					downloadUrl = media.getDownloadURL();
					if (LOG.isDebugEnabled())
					{
						final MediaFormatModel format = media.getMediaFormat();
						LOG.debug(new StringBuilder("getDownloadUrl(): Using Media with format \"")
								.append(format != null ? format.getQualifier() : "null").append("\" and DownloadUrl \"")
								.append(downloadUrl).append("\"").toString());
					}
				}
			}
		}
		// Guarantees the method never returns null; callers get an empty string when no source
		// produced a URL.
		if (downloadUrl == null)
		{
			downloadUrl = "";
		}
		if (LOG.isTraceEnabled())
		{
			LOG.trace("getDownloadUrl(): LEAVE");
		}
		return downloadUrl;
	}

	/**
	 * Sets the media format used to pick the media to display from a media container.
	 * 
	 * @param mediaContainerDisplayFormat
	 */
	public void setMediaContainerDisplayFormat(final String mediaContainerDisplayFormat)
	{
		this.mediaContainerDisplayFormat = mediaContainerDisplayFormat;
	}
}
