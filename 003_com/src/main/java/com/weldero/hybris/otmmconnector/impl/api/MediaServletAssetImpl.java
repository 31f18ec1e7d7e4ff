/*
 * Exported asset delivered through a media delivery service format, which also supplies the
 * rendition set. Its file name comes from the asset properties entry when one is given, and
 * otherwise from the assignment status's asset name. hasUrl reports false, and createUrl and
 * getPlainUrl throw UnsupportedOperationException.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.model.MediaDeliveryServiceModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.sync.AssetProperties;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MediaServletAssetImpl extends AbstractExportedAsset<MediaDeliveryServiceModel> implements ExportedAsset
{
    private String fileName;

    public MediaServletAssetImpl(OtmmAssignmentStatusModel assignmentStatus, String mimeType, AssetProperties.AssetEntry assetEntry,
            MediaDeliveryServiceModel format)
    {
        super(assignmentStatus, format, mimeType);
        // assetEntry may be null, in which case the name falls back to the assignment status,
        // which then must not be null.
        this.fileName = assetEntry != null ? assetEntry.getFileName() : assignmentStatus.getOtmmAssetName();
    }

    @Override
    public InputStream openStream() throws IOException
    {
        return new URL(createUrl()).openStream();
    }

    @Override
    public String getFileName()
    {
        return fileName;
    }

    @Override
    public boolean hasUrl()
    {
        return false;
    }

    @Override
    public String createUrl()
    {
        throw new UnsupportedOperationException("MediaServletAssetImpl: 'createUrl' is not supported.");
    }

    @Override
    public String getPlainUrl()
    {
        throw new UnsupportedOperationException("MediaServletAssetImpl: 'getPlainUrl' is not supported.");
    }

    @Override
    public String getLocation()
    {
        return null;
    }

    @Override
    public String getRenditionSet()
    {
        // Read from the delivery format given to the constructor, and looked up again on every
        // call.
        return getFormat().getRenditionSet();
    }
}
