/*
 * Serves an exported asset whose bytes come from an ExportedAssetFile rather than from a URL. The
 * assignment status, format and MIME type go to the AbstractExportedAsset base, while the file
 * supplies both the content stream and the file name. URL access is switched off: hasUrl reports
 * false and both URL methods throw, so callers should check hasUrl before asking for a URL.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.model.ContentByExportDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.sync.ExportedAssetFile;
import com.weldero.hybris.otmmconnector.util.StopWatchInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * An exported asset whose content is read from an exported asset file.
 * 
 */
public class ExportedAssetImpl extends AbstractExportedAsset<ContentByExportDeliveryModel> implements ExportedAsset
{
    /**
     * Kept for the object's lifetime and asked for a stream on each openStream call.
     */
    private ExportedAssetFile assetFile;

    public ExportedAssetImpl(OtmmAssignmentStatusModel assignmentStatus, String mimeType, final ExportedAssetFile assetFile,
            ContentByExportDeliveryModel format)
    {
        super(assignmentStatus, format, mimeType);
        this.assetFile = assetFile;
    }

    @Override
    public InputStream openStream() throws IOException
    {
        InputStream inputStream = assetFile.openStream();
        // Wraps the file stream in a StopWatchInputStream labelled "readImage"; the caller owns
        // the returned stream and must close it.
        return new StopWatchInputStream("readImage", inputStream);
    }

    @Override
    public String getFileName()
    {
        return assetFile.getFileName();
    }

    @Override
    public boolean hasUrl()
    {
        return false;
    }

    @Override
    public String createUrl()
    {
        throw new UnsupportedOperationException("'createUrl' is not supported.");
    }

    @Override
    public String getPlainUrl()
    {
        throw new UnsupportedOperationException("'getPlainUrl' is not supported.");
    }

    @Override
    public String getLocation()
    {
        // File-based assets have no location, so this returns null instead of throwing as the URL
        // methods do.
        return null;
    }

}
