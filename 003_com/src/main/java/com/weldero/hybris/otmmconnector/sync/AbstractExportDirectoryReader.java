package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.config.AssignmentMapping;
import com.weldero.hybris.otmmconnector.config.FormatSplit;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ExportDirException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;
import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for readers reading data from the export directory for imports.
 */
public abstract class AbstractExportDirectoryReader implements ExportReader {

    private static final Log LOG = LogFactory.getLog(AbstractExportDirectoryReader.class);

    protected OtmmAssignmentStatusModel assignmentJob;

    protected OtmmConnectorConfiguration otmmConnectorConfig;

    protected RenderingHandlerFactory renderingHandlerFactory;

    protected ModelTypeHelper modelTypeHelper;

    public AbstractExportDirectoryReader(final OtmmAssignmentStatusModel assignmentJob, final OtmmConnectorConfiguration otmmConnectorConfig,
            final RenderingHandlerFactory renderingHandlerFactory, final ModelTypeHelper modelTypeHelper) {
        this.assignmentJob = assignmentJob;
        this.otmmConnectorConfig = otmmConnectorConfig;
        this.renderingHandlerFactory = renderingHandlerFactory;
        this.modelTypeHelper = modelTypeHelper;
    }

    /**
     * Read the assets out of the file names.
     *
     * @param locationAssetFileNames
     * @return List of {@link ExportedAssetFile}, sorted by file name
     */
    protected List<ExportedAssetFile> readAssets(final List<String> locationAssetFileNames) {
        final List<ExportedAssetFile> assetFiles = new ArrayList<ExportedAssetFile>();
        // Looked up once per call from the job's model type and shared by every file.
        final String exportFileExtension = this.otmmConnectorConfig.exportExtensionForModel(this.assignmentJob.getOtmmModelType());
        for (final String locationAssetFileName : locationAssetFileNames) {
            // Exact, case-sensitive match, so any other spelling is treated as an asset file.
            if (locationAssetFileName.equals("assetProperties.xml")) {
                // This is the special "assetProperties.xml" file, skip it.
                LOG.debug("This is 'assetProperties.xml' file");
                continue;
            }
            // Each file keeps a reference to this reader.
            final ExportedAssetFile assetFile = new ExportedAssetFile(locationAssetFileName, exportFileExtension, this);
            assetFiles.add(assetFile);
        }
        // Order comes from ExportedAssetFile's Comparable implementation.
        Collections.sort(assetFiles);
        return assetFiles;
    }

    /**
     * Delete the contents of the local export directory.
     */
    protected void cleanLocalDirectory() {
        final StopWatch cleanLocalWatch = StopWatch.start("cleanLocal");
        final File exportDir = getExportDir();
        try {
            // Removes the directory itself as well as its contents. Commons IO does nothing if it
            // does not exist.
            FileUtils.deleteDirectory(exportDir);
        } catch (final IOException e) {
            LOG.error(new StringBuilder("Failed to delete export directory '").append(exportDir).append("'.").toString(), e);
            // We continue, nothing can be done about this.
        }
        // Logged even when deletion failed.
        cleanLocalWatch.stopAndLog();
    }

    protected File getExportDir() {
        final String rootExportDirPath = this.otmmConnectorConfig.getLocalExportDirectory();
        // For example, root "/tmp/export" and sync dir "job42" give "/tmp/export/job42".
        // String.valueOf turns a null root into the text "null" instead of throwing.
        final String interimExportDirPath = new StringBuilder(String.valueOf(rootExportDirPath)).append(File.separator).append(this.assignmentJob.getOtmmSyncDir()).toString();
        final File interimExportDir = new File(interimExportDirPath);
        return interimExportDir;
    }

    /**
     * Return the number of files to expect in the directory based on the
     * configured media formats for the model type.
     *
     * @return
     */
    protected int countExpectedFiles() {
        // Only image exports produce a file here. Formats outside getImageExports add nothing to
        // the count.
        final List<OtmmAssetDeliveryModel> allFormats = getAllFormats();
        final FormatSplit formatSplit = FormatSplit.create(allFormats, this.renderingHandlerFactory);
        final int fileCount = formatSplit.getImageExports().size();
        return fileCount;
    }

    /**
     * Get all the image formats for the model type.
     *
     * @return
     */
    private List<OtmmAssetDeliveryModel> getAllFormats() {
        final AssignmentMapping formats = this.otmmConnectorConfig.getMapping(this.assignmentJob);
        final List<OtmmAssetDeliveryModel> allFormats = formats.getAllAssetDeliveries();
        return allFormats;
    }

    /**
     * Get the assignment job
     *
     * @return
     */
    @Override
    public OtmmAssignmentStatusModel getAssignmentJob() {
        return this.assignmentJob;
    }

    /**
     * Read the "assetProperties.xml" file in the destination directory.
     *
     * @return
     */
    @Override
    public AssetProperties readAssetProperties() {
        InputStream inputStream = null;
        final AssetProperties assetProperties;
        try {
            // The stream is closed in finally even when parsing fails. closeQuietly also copes
            // with null if opening failed.
            inputStream = openAssetPropertiesStream();
            assetProperties = new AssetProperties(inputStream);
        } catch (final IOException e) {
            LOG.error("Failed to parse assetProperties.xml", e);
            // FIXME set the job status to "failed", log the exception in the
            // job and continue with the next one
            throw new OtmmRuntimeException(e);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return assetProperties;
    }

    /**
     * Always true for directory-based readers.
     */
    @Override
    public boolean isExported() {
        return true;
    }

    /**
     * Check whether directory contains any exported images.
     *
     * @return true if any images were downloaded (e.g. 'Full') that needs to be
     *         imported. False if only copy from download is used (e.g. 'ZIP').
     */
    protected boolean containsExportedContent() {
        final List<OtmmAssetDeliveryModel> allFormats = getAllFormats();
        final FormatSplit formatSplit = FormatSplit.create(allFormats, this.renderingHandlerFactory);
        final boolean containsExportedContent = !formatSplit.getImageExports().isEmpty();
        return containsExportedContent;
    }

    /**
     * Check whether the downloaded and extracted ZIP export contained the
     * expected number of files.
     *
     * @param fileCount
     *            number of actual files in the export directory
     */
    protected void checkFileCount(final int fileCount) {

        final boolean containsExportedContent = containsExportedContent();
        final int minimumFilesNeeded;
        if (containsExportedContent) {
            // "assetProperties.xml" and one image per file format are
            // always needed.
            final int countFormats = countExpectedFiles();
            // For example, 3 image exports need at least 4 files, the fourth being
            // assetProperties.xml.
            minimumFilesNeeded = countFormats + 1;
        } else {
            // Just 'assetProperties.xml' is needed.
            minimumFilesNeeded = 1;
        }
        // Lower bound only: extra files are accepted.
        final boolean lessFilesThanExpected = fileCount < minimumFilesNeeded;
        if (lessFilesThanExpected) {
            final String exportDir = this.assignmentJob.getOtmmSyncDir();
            final ErrorKey errorKey = ErrorKey.ExportIncomplete;
            final String message = errorKey.getDefaultMessage(exportDir, minimumFilesNeeded, fileCount);
            LOG.error(message);
            throw new ExportDirException(errorKey, exportDir, minimumFilesNeeded, fileCount);
        }
    }
}
