/*
 * Content to upload: name, format, content type, a data stream, and flags for binary and in-memory
 * data.
 */
package com.weldero.hybris.otmmconnector.api;

import java.io.IOException;
import java.io.InputStream;

public interface UploadAsset {
    boolean isBinary();

    boolean inMemory();

    InputStream getStreamData();

    String getName();

    String getFormat();

    String getContentType();

    /**
     * Returns the size of the asset.
     */
    long getSize() throws IOException;

}
