package com.weldero.hybris.otmmconnector.backoffice.services.impl;

import com.hybris.cockpitng.services.media.PreviewResolutionStrategy;
import com.hybris.cockpitng.services.media.impl.AbstractPreviewResolutionStrategy;
import com.weldero.hybris.otmmconnector.api.OtmmThumbnailService;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.util.UrlUtil;

import org.springframework.beans.factory.annotation.Required;

/**
 * Media preview resolver for OpenText media, based on
 * {@link OtmmThumbnailService#isThumbnailMedia(OpenTextMediaModel)}.
 */
public class OtmmPreviewResolutionStrategy extends AbstractPreviewResolutionStrategy<OpenTextMediaModel>
        implements PreviewResolutionStrategy<OpenTextMediaModel>
{
    private OtmmThumbnailService otmmThumbnailService;

    public OtmmThumbnailService getOtmmThumbnailService()
    {
        return otmmThumbnailService;
    }

    /**
     * Returns false for null and for any target that is not an OpenTextMediaModel; only OpenText
     * media that the thumbnail service accepts get a preview from this strategy.
     */
    public boolean canResolve(final Object target)
    {
        boolean canResolve = false;

        if (target instanceof OpenTextMediaModel)
        {
            final OpenTextMediaModel opentextMedia = (OpenTextMediaModel)target;
            // Reads the field directly, so the required service must have been injected before the
            // first call. A thumbnail media without a thumbnail URL has no preview.
            canResolve = otmmThumbnailService.isThumbnailMedia(opentextMedia)
                    && otmmThumbnailService.retrieveThumbnailUrl(opentextMedia) != null;
        }

        return canResolve;
    }

    /**
     * @param otmmThumbnailService
     *            the otmmThumbnailService to set
     */
    @Required
    public void setOtmmThumbnailService(final OtmmThumbnailService otmmThumbnailService)
    {
        this.otmmThumbnailService = otmmThumbnailService;
    }

    @Override
    public String resolvePreviewUrl(final OpenTextMediaModel target)
    {
        // The raw thumbnail URL is passed through UrlUtil before ZK uses it as a preview source.
        final String thumbnailUrl = getOtmmThumbnailService().retrieveThumbnailUrl(target);
        return UrlUtil.adjustURLForZK(thumbnailUrl);
    }

    @Override
    public String resolveMimeType(final OpenTextMediaModel target)
    {
        return getOtmmThumbnailService().retrieveThumbnailMimeType(target);
    }
}
