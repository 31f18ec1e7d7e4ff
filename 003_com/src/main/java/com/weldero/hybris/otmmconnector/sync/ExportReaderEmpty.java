/*
 * Implements the export reader for an assignment job that has nothing exported. It reports ready
 * at once, yields an empty asset list, does nothing on clean and reports isExported as false. Both
 * open methods throw IOException.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Empty Export Reader that returns to regular behavior, but doesn't contain any information.
 *
 */
public class ExportReaderEmpty implements ExportReader {

    /**
     * The only state; it is returned unchanged by getAssignmentJob.
     */
    private OtmmAssignmentStatusModel assignmentJob;

    /**
     * Constructor.
     *
     * @param assignmentJob
     */
    public ExportReaderEmpty(OtmmAssignmentStatusModel assignmentJob) {
        super();
        this.assignmentJob = assignmentJob;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public OtmmAssignmentStatusModel getAssignmentJob() {
        return assignmentJob;
    }

    @Override
    public List<ExportedAssetFile> readAssets() {
        return Collections.emptyList();
    }

    @Override
    public void clean(boolean isSuccessful) {
    }

    @Override
    public InputStream openAssetPropertiesStream() throws IOException {
        throw new IOException("No asset exported");
    }

    @Override
    public AssetProperties readAssetProperties() {
        // Null rather than an empty object, so callers must check the result before using it.
        return null;
    }

    @Override
    public InputStream openStream(String fileName) throws IOException {
        throw new IOException("No asset exported");
    }

    @Override
    public boolean isExported() {
        return false;
    }

}
