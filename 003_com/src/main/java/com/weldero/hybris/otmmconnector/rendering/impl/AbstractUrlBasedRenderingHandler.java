/*
 * Turns a URL-type delivery format into an exported asset. createExportedAsset builds the URL with
 * the inherited createUrl template logic and the MIME type with retrieveMimeType, then wraps both,
 * along with the shared urlCreator, in a UrlAssetImpl. createUrl reads the template and URL
 * attribute from the UrlDeliveryModel through the two overrides at the end, so every format passed
 * in must be a UrlDeliveryModel or Validate throws. storeUrl later copies the asset's URL onto the
 * media model only when hasUrl reports one; with the inherited hasUrl, which returns false,
 * nothing is stored.
 */
package com.weldero.hybris.otmmconnector.rendering.impl;

import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.api.RenderingType;
import com.weldero.hybris.otmmconnector.impl.api.UrlAssetImpl;
import com.weldero.hybris.otmmconnector.impl.api.UrlCreator;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.model.UrlDeliveryModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.sync.AssetProperties.AssetEntry;
import com.weldero.hybris.otmmconnector.sync.ExportedAssetFile;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 *
 * Class that contains functionality common for URL rendering handlers:
 * <ul>
 *     <li>URL attribute</li>
 *     <li>URL template</li>
 *     <li>delivery as URL in media model</li>
 * </ul>
 * 
 *
 */
public abstract class AbstractUrlBasedRenderingHandler extends AbstractRenderingHandler implements RenderingHandler {
    private static final Log LOG = LogFactory.getLog(AbstractUrlBasedRenderingHandler.class);

    /**
     * URL creator handed to the created URL assets.
     *
     */
    @Autowired
    protected UrlCreator urlCreator;

    @Override
    public ExportedAsset createExportedAsset(final OtmmAssetDeliveryModel format, final AssetEntry assetEntry, final OtmmAssignmentStatusModel assignmentJob, final Map<Integer, ExportedAssetFile> format2AssetFile) {
        // Rejects any format whose class is not UrlDeliveryModel or a subtype before any URL or
        // MIME work, so the cast further down cannot fail.
        Validate.isAssignableFrom(UrlDeliveryModel.class, format.getClass());

        final String url = createUrl(assetEntry, format, assignmentJob);
        // The rendering settings are tried first (a path into the asset entry or a fixed value);
        // because the override below returns null, a format with neither option gives a null MIME
        // type.
        final String mimeType = retrieveMimeType(assetEntry, assignmentJob, format);
        final UrlDeliveryModel urlBased = (UrlDeliveryModel) format;
        final ExportedAsset exportedAsset = new UrlAssetImpl(assignmentJob, mimeType, assetEntry, urlBased, url, urlCreator);
        return exportedAsset;
    }

    @Override
    protected String retrieveMimeImplSpecific(final AssetEntry assetEntry, final OtmmAssignmentStatusModel assignmentJob, final OtmmAssetDeliveryModel format) {
        // no implementation specific MIME retrieval for URL in general
        return null;
    }

    @Override
    public void storeUrl(final OpenTextMediaModel mediaModel, final ExportedAsset exportedAsset) {
        if (hasUrl(exportedAsset)) {
            final String url = getUrl(exportedAsset);

            if (LOG.isTraceEnabled()) {
                final String formatName = exportedAsset.getAssetDeliveryName();
                final RenderingType renderingType = exportedAsset.getRenderingType();
                LOG.trace(MessageFormat.format("Rendering \"{0}\" has type \"{1}\". Therefore URL is set to \"{2}\".", formatName, renderingType, url));
            }

            // This method does not save the model; it only sets the attribute in memory.
            mediaModel.setURL(url);
        }
    }

    @Override
    protected String getUrlTemplate(final OtmmAssetDeliveryModel assetDelivery) {
        // A null or non-URL delivery throws IllegalArgumentException here, which createUrl hits
        // first through this method.
        Validate.isInstanceOf(UrlDeliveryModel.class, assetDelivery);
        return ((UrlDeliveryModel) assetDelivery).getUrlTemplate();
    }

    @Override
    protected String getUrlAttribute(final OtmmAssetDeliveryModel assetDelivery) {
        Validate.isInstanceOf(UrlDeliveryModel.class, assetDelivery);
        return ((UrlDeliveryModel) assetDelivery).getUrlAttribute();
    }
}
