/*
 * Presents an asset delivered by URL as an ExportedAsset. The file name comes from the asset entry
 * when one is given, otherwise from the assignment status's asset name. createUrl, and openStream
 * through it, pass the original URL to the UrlCreator with relative set to false, while
 * getPlainUrl returns the original unchanged.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.model.UrlDeliveryModel;
import com.weldero.hybris.otmmconnector.sync.AssetProperties;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class UrlAssetImpl extends AbstractExportedAsset<UrlDeliveryModel> implements ExportedAsset {
    private String fileName;
    private UrlCreator urlCreator;
    private String originalUrl;

    public UrlAssetImpl(OtmmAssignmentStatusModel assignmentStatus, String mimeType, AssetProperties.AssetEntry assetEntry, UrlDeliveryModel urlBased, String originalUrl, UrlCreator urlCreator) {
        super(assignmentStatus, urlBased, mimeType);
        // With a null assetEntry the assignment status must be non-null, since its asset name is
        // read here.
        fileName = assetEntry != null ? assetEntry.getFileName() : assignmentStatus.getOtmmAssetName();
        this.urlCreator = urlCreator;
        this.originalUrl = originalUrl;
    }

    @Override
    public InputStream openStream() throws IOException {
        // Each call opens a new connection to the created URL; the caller owns the returned stream
        // and must close it.
        return new URL(createUrl()).openStream();
    }

    @Override
    public String getFileName() {
        return fileName;
    }


    @Override
    public boolean hasUrl() {
        return true;
    }

    @Override
    public String createUrl() {
        // Passing false asks the creator for a non-relative URL, which new URL(...) in openStream
        // needs in order to parse it.
        return urlCreator.createUrl(originalUrl, false);
    }

    @Override
    public String getPlainUrl() {
        return originalUrl;
    }


    @Override
    public String getLocation() {
        // Returns null here because this asset has no location apart from its URL.
        return null;
    }

}
