package com.weldero.hybris.otmmconnector.sync;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file of an OTMM export, read through the export reader that found it.
 */
public class ExportedAssetFile implements Comparable<ExportedAssetFile> {

    private final String fileName;
    private final String extension;
    private final ExportReader reader;

    public ExportedAssetFile(final String fileName, final String extension, final ExportReader reader) {
        this.fileName = fileName;
        this.extension = extension;
        this.reader = reader;
    }

    public String getFileName() {
        return fileName;
    }

    public InputStream openStream() throws IOException {
        return reader.openStream(fileName);
    }

    @Override
    public int compareTo(final ExportedAssetFile other) {
        return fileName.compareTo(other.fileName);
    }

    @Override
    public String toString() {
        return new StringBuilder("ExportedAssetFile{fileName=").append(fileName).append(", extension=").append(extension).append("}").toString();
    }
}
