/*
 * Describes one exported asset for an item attribute: ids and names, file, size and MIME data, a
 * content stream, URLs, rendering type, and storage location and folder.
 */
package com.weldero.hybris.otmmconnector.api;

import java.io.IOException;
import java.io.InputStream;

public interface ExportedAsset {
    String getAttributeId();

    /**
     * This deprecated accessor pair sits beside getAssetDeliveryName and getMediaFormatQualifier.
     * Those two are the non-deprecated settable names.
     */
    @Deprecated
    String getFormatName();

    @Deprecated
    void setFormatName(String formatName);

    String getAssetDeliveryName();

    void setAssetDeliveryName(String assetDeliveryName);

    String getMediaFormatQualifier();

    void setMediaFormatQualifier(String qualifier);

    String getAssetName();

    void setAssetName(String assetName);

    String getFileName();

    String getAssetId();

    String getOriginalAssetId();

    InputStream openStream() throws IOException;

    String getMimeType();

    String getContentType();

    boolean hasUrl();

    String createUrl();

    String getPlainUrl();

    /**
     * The RenderingType tells whether the asset counts as content, URL or media-servlet output.
     */
    RenderingType getRenderingType();

    boolean isOriginal();

    String getModelType();

    String getLocation();

    long getSize();

    String getMediaFolder();

    String getRenditionSet();

    String getAttributeKey();

    String getParameterString();
}
