package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ExportDirException;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;
import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads an OTMM export from a folder of the local export directory.
 */
public class ExportReaderLocal extends AbstractExportDirectoryReader implements ExportReader {

    private static final String ASSET_PROPERTIES = "assetProperties.xml";

    public ExportReaderLocal(final OtmmAssignmentStatusModel assignmentJob, final OtmmConnectorConfiguration otmmConnectorConfig,
            final RenderingHandlerFactory renderingHandlerFactory, final ModelTypeHelper modelTypeHelper) {
        super(assignmentJob, otmmConnectorConfig, renderingHandlerFactory, modelTypeHelper);
    }

    /**
     * Ready when the export folder holds assetProperties.xml and a file per exported format; else
     * an {@link ExportDirException}.
     */
    @Override
    public boolean isReady() {
        final File dir = getExportDir();
        final String[] names = dir.list();
        if (names == null) {
            throw new ExportDirException(ErrorKey.ExportDirMissing, dir.getPath());
        }
        if (!Arrays.asList(names).contains(ASSET_PROPERTIES)) {
            throw new ExportDirException(ErrorKey.ExportAssetPropertiesMissing, assignmentJob.getOtmmSyncDir());
        }
        checkFileCount(names.length);
        return true;
    }

    @Override
    public java.util.List<ExportedAssetFile> readAssets() {
        final String[] names = getExportDir().list();
        return readAssets(names == null ? java.util.Collections.<String>emptyList() : Arrays.asList(names));
    }

    @Override
    public void clean(final boolean success) {
        if (success) {
            cleanLocalDirectory();
        }
    }

    @Override
    public InputStream openAssetPropertiesStream() throws IOException {
        return openStream(ASSET_PROPERTIES);
    }

    @Override
    public InputStream openStream(final String name) throws IOException {
        return new FileInputStream(new File(getExportDir(), name));
    }
}
