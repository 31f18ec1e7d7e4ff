package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reader for a exported_job.
 *
 */
public interface ExportReader {

    /**
     * @return {@code true}, if there is an export available, {@code false}, if there is no export available.
     */
    boolean isReady();

    /**
     * @return the assignment job that is imported by this reader
     */
    OtmmAssignmentStatusModel getAssignmentJob();

    /**
     * Reads all exported assets from the exported job.
     *
     * @return the exported asset files
     */
    List<ExportedAssetFile> readAssets();

    /**
     * Clean up temporary resources.
     *
     * @param success - {@code true}, if the exported job was successful, otherwise {@code false}
     */
    void clean(boolean success);

    /**
     * @return a stream of the asset properties in the exported job
     */
    InputStream openAssetPropertiesStream() throws IOException;

    /**
     * Reads the {@link AssetProperties} from the exported job.
     *
     * @return the asset properties
     */
    AssetProperties readAssetProperties();

    /**
     * Opens a {@link InputStream} for the asset in the exported job with the given name.
     *
     * @param name
     * @return the opened stream
     */
    InputStream openStream(String name) throws IOException;

    /**
     * Determines if the export contains any data.
     *
     * @return must be {@code true} if the export contains data.
     */
    boolean isExported();

}
