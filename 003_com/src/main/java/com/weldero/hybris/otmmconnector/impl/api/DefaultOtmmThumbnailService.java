/*
 * Decides whether a media item gets a thumbnail, and hands thumbnail URL, MIME type and storage to
 * a rendering handler chosen for each media. Every public method finds its handler the same way.
 * The media must be an OpenTextMediaModel, its assignment type string is mapped to a
 * RenderingType, and that type's asset delivery item type is passed to the factory. If any of
 * these steps yields null, the URL and MIME type calls return null, the support check returns
 * false and storeThumbnail does nothing. Both collaborators are injected through setters and must
 * be set before any call.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.OtmmThumbnailService;
import com.weldero.hybris.otmmconnector.api.SynchronizationContext;
import com.weldero.hybris.otmmconnector.config.RenderingType;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;
import com.weldero.hybris.otmmconnector.service.ThumbnailTypeFilter;

import de.hybris.platform.core.model.media.MediaModel;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

@OtmmDefaultImplementation
public class DefaultOtmmThumbnailService implements OtmmThumbnailService
{
    private static final Log LOG = LogFactory.getLog(DefaultOtmmThumbnailService.class);
    /**
     * Decides per media whether thumbnails are wanted at all, and is consulted before any handler
     * is looked up.
     */
    private ThumbnailTypeFilter thumbnailTypeFilter;
    /**
     * Asked for a handler on every lookup, because nothing in this class keeps the result between
     * calls.
     */
    private RenderingHandlerFactory renderingHandlerFactory;

    public ThumbnailTypeFilter getThumbnailTypeFilter()
    {
        return thumbnailTypeFilter;
    }

    @Required
    public void setThumbnailTypeFilter(ThumbnailTypeFilter thumbnailTypeFilter)
    {
        this.thumbnailTypeFilter = thumbnailTypeFilter;
    }

    @Required
    public RenderingHandlerFactory getRenderingHandlerFactory()
    {
        return renderingHandlerFactory;
    }

    public void setRenderingHandlerFactory(final RenderingHandlerFactory renderingHandlerFactory)
    {
        this.renderingHandlerFactory = renderingHandlerFactory;
    }

    @Override
    public String retrieveThumbnailUrl(final MediaModel media)
    {
        // Stays null both when the media is not thumbnail media and when the handler gives a blank
        // URL, so callers never get an empty or whitespace-only string; for example, a handler
        // result of "  " comes back as null.
        String resultUrl = null;
        if(this.isThumbnailMedia(media))
        {
            String thumbnailUrl = this.getThumbnailUrl(media);
            if(StringUtils.isNotBlank(thumbnailUrl))
            {
                resultUrl = thumbnailUrl;
            }
        }
        return resultUrl;
    }

    @Override
    public boolean isThumbnailMedia(final MediaModel media)
    {
        // The filter and the handler must both agree, and the && short-circuits, so when the
        // filter rejects the media no handler is created at all.
        if(this.useThumbnail(media) && this.isSupported(media))
        {
            return true;
        }
        return false;
    }

    private boolean useThumbnail(final MediaModel media)
    {
        return this.getThumbnailTypeFilter().useThumbail(media);
    }

    private boolean isSupported(final MediaModel media)
    {
        // A null handler, as for any media that is not an OpenTextMediaModel, counts as
        // unsupported.
        RenderingHandler handler = this.getHandler(media);
        boolean result = false;
        if(handler != null)
        {
            result = handler.isThumbnailSupported(media);
        }
        return result;
    }

    @Override
    public String retrieveThumbnailMimeType(final MediaModel media)
    {
        RenderingHandler handler = this.getHandler(media);
        // Null when no handler can be found for the media.
        String result = null;
        if(handler != null)
        {
            result = handler.retrieveThumbnailMimeType(media);
        }
        return result;
    }

    @Override
    public void storeThumbnail(MediaModel media, SynchronizationContext context)
    {
        // Storing is skipped without notice when no handler is found, and the context is passed
        // through unchanged.
        RenderingHandler handler = this.getHandler(media);
        if(handler != null)
        {
            handler.storeThumbnail(media, context);
        }
    }

    /**
     * Does not consult the filter itself; retrieveThumbnailUrl calls it only after
     * isThumbnailMedia has passed.
     */
    private String getThumbnailUrl(final MediaModel media)
    {
        String previewUrl = null;
        RenderingHandler handler = this.getHandler(media);
        if(handler != null)
        {
            previewUrl = handler.getThumbnailUrl(media);
        }
        return previewUrl;
    }

    private static RenderingType getRenderingType(final MediaModel media)
    {
        RenderingType assetDeliveryType = null;
        // Only OpenTextMediaModel carries an assignment type, and instanceof is false for null, so
        // other media and null media both yield a null type.
        if(media instanceof OpenTextMediaModel)
        {
            final OpenTextMediaModel otMedia = (OpenTextMediaModel)media;
            final String assetDeliveryTypeStr = otMedia.getOtmmAssignmentType();
            assetDeliveryType = RenderingType.forConfigValue(assetDeliveryTypeStr);
        }
        return assetDeliveryType;
    }

    private RenderingHandler getHandler(final MediaModel media)
    {
        RenderingHandler result = null;
        RenderingType assetDeliveryType = getRenderingType(media);
        // Two null checks guard the factory: no rendering type, or a type without an item type,
        // both give a null handler, which every caller treats as not supported.
        if(assetDeliveryType != null)
        {
            String itemType = assetDeliveryType.getAssetDeliveryItemType();
            if(itemType != null)
            {
                result = this.getRenderingHandlerFactory().createHandler(itemType);
            }
        }
        return result;
    }
}
