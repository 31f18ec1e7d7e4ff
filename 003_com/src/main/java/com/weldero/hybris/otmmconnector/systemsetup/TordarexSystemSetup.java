/*
 * Runs during the extension's system setup. It offers a dropdown for choosing an asset assignment
 * configuration, then on each run stores an export script as media, synchronizes content types,
 * imports the chosen configuration and upgrades legacy container assignments, in that order. The
 * export script and configuration steps rethrow failures as RuntimeException, which skips the
 * steps after them. Content type sync failures are only logged. All source files are classpath
 * resources read through java.io.File.
 */
package com.weldero.hybris.otmmconnector.systemsetup;

import com.weldero.hybris.otmmconnector.config.AssetAssignmentConfiguration;
import com.weldero.hybris.otmmconnector.config.AssetAssignmentSpecService;
import com.weldero.hybris.otmmconnector.constants.TordarexConstants;
import com.weldero.hybris.otmmconnector.dao.OtmmCatalogVersionDao;
import com.weldero.hybris.otmmconnector.dao.OtmmContainerAssignmentDao;
import com.weldero.hybris.otmmconnector.dao.OtmmMediaDao;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.initialization.SystemSetup;
import de.hybris.platform.core.initialization.SystemSetupContext;
import de.hybris.platform.core.initialization.SystemSetupParameter;
import de.hybris.platform.core.initialization.SystemSetupParameterMethod;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaFolderModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.impex.jalo.ImpExException;
import de.hybris.platform.impex.jalo.ImpExManager;
import de.hybris.platform.impex.model.ImpExMediaModel;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.media.MediaService;
import de.hybris.platform.servicelayer.model.ModelService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * Registers importData and getSystemSetupParameters with the platform's setup for both
 * initialization and update, in the project data phase.
 */
@SystemSetup(extension = "tordarex", process = SystemSetup.Process.ALL, type = SystemSetup.Type.PROJECT)
public class TordarexSystemSetup {

	/**
	 * The dropdown labels are also the values that importAssetAssignmentConfiguration compares
	 * against, so changing a label's text changes which branch it selects.
	 */
	private static final String MIGRATE="Migrate from properties file (<= 16.0.0)";
	private static final String OTMM_ASSET_ASSIGNMENT_EXPORT_SCRIPT_NAME = "OtmmAssetAssignmentExportScript.impex";
	private static final String MEDIA_SERVLET_EXAMPLES_FILE_NAME = "MediaServletExample.impex";
	private static final String ASSIGNMENT_CONFIG_FOLDER_PATH = "/impex/assignmentconfig";
	/**
	 * The default configuration file; listAdditionalImportFiles leaves it out so it is not offered
	 * twice in the dropdown.
	 */
	private static final String MEDIA_SERVLET_EXAMPLES_FILE_PATH = ASSIGNMENT_CONFIG_FOLDER_PATH + "/" + MEDIA_SERVLET_EXAMPLES_FILE_NAME;
	private static final String NO_OPTION = "- No -";
	private static final String MEDIA_SERVLET_EXAMPLES = "Initialize with default configuration (if empty)";
	private static final String RESTORE_MEDIA_SERVLET_EXAMPLES = "Restore default configuration";

	private static final String INIT_ASSIGNMENT_CONFIGURATION_LABEL = "Assignment Configuration";

	private static final Log LOG = LogFactory.getLog(TordarexSystemSetup.class);
	private static final String PARAM_INIT_ASSIGNMENT_CONFIGURATION = "initAssignmentConfiguration";
	/**
	 * importAssetAssignmentConfiguration reads the dropdown's choice under this extension-prefixed
	 * key, not under the bare name used to declare the parameter.
	 */
	private static final String CONTEXT_PARAMINIT_ASSIGNMENT_CONFIGURATION = "tordarex_" + PARAM_INIT_ASSIGNMENT_CONFIGURATION;

	/**
	 * Used when the setup context carries no value for the assignment parameter, so that setup
	 * initializes the configuration only if it is empty.
	 */
	private static final String DEFAULT_VALUE = MEDIA_SERVLET_EXAMPLES;

	private OtmmMediaDao otmmMediaDao;
	private MediaService mediaService;
	private OtmmCatalogVersionDao otmmCatalogVersionDao;
	private ModelService modelService;
	private AssetAssignmentConfiguration assetAssignmentConfiguration;
	private AssetAssignmentSpecService assetAssignmentSpecService;
	private OtmmContainerAssignmentDao otmmContainerAssignmentDao;

	public OtmmMediaDao getOtmmMediaDao() {
		return otmmMediaDao;
	}

	@Required
	public void setOtmmMediaDao(final OtmmMediaDao otmmMediaDao) {
		this.otmmMediaDao = otmmMediaDao;
	}

	public MediaService getMediaService() {
		return mediaService;
	}

	@Required
	public void setMediaService(final MediaService mediaService) {
		this.mediaService = mediaService;
	}

	public ModelService getModelService() {
		return modelService;
	}

	@Required
	public void setModelService(final ModelService modelService) {
		this.modelService = modelService;
	}

	public OtmmCatalogVersionDao getOtmmCatalogVersionDao() {
		return otmmCatalogVersionDao;
	}

	@Required
	public void setOtmmCatalogVersionDao(final OtmmCatalogVersionDao otmmCatalogVersionDao) {
		this.otmmCatalogVersionDao = otmmCatalogVersionDao;
	}

	public AssetAssignmentConfiguration getAssetAssignmentConfiguration() {
		return assetAssignmentConfiguration;
	}

	@Required
	public void setAssetAssignmentConfiguration(AssetAssignmentConfiguration assetAssignmentConfiguration) {
		this.assetAssignmentConfiguration = assetAssignmentConfiguration;
	}

	public AssetAssignmentSpecService getAssetAssignmentSpecService() {
		return assetAssignmentSpecService;
	}

	@Required
	public void setAssetAssignmentSpecService(AssetAssignmentSpecService assetAssignmentSpecService) {
		this.assetAssignmentSpecService = assetAssignmentSpecService;
	}

	public OtmmContainerAssignmentDao getOtmmContainerAssignmentDao() {
		return otmmContainerAssignmentDao;
	}

	@Required
	public void setOtmmContainerAssignmentDao(OtmmContainerAssignmentDao otmmContainerAssignmentDao) {
		this.otmmContainerAssignmentDao = otmmContainerAssignmentDao;
	}

	/**
	 * Generates a dropdown for the event {@code importData}
	 */
	@SystemSetupParameterMethod
	public List<SystemSetupParameter> getSystemSetupParameters() {
		final List<SystemSetupParameter> params = new ArrayList<>();

		final SystemSetupParameter importAssignmentConfiguration = new SystemSetupParameter(PARAM_INIT_ASSIGNMENT_CONFIGURATION) ;
		importAssignmentConfiguration.setLabel(INIT_ASSIGNMENT_CONFIGURATION_LABEL);
		importAssignmentConfiguration.addValue(NO_OPTION);
		// The true flag makes the default-configuration option the preselected value.
		importAssignmentConfiguration.addValue(MEDIA_SERVLET_EXAMPLES, true);
		importAssignmentConfiguration.addValue(MIGRATE);
		importAssignmentConfiguration.addValue(RESTORE_MEDIA_SERVLET_EXAMPLES);

		// A missing or unreadable assignment folder surfaces here as an exception and is logged
		// only at debug level, so the dropdown still offers the four fixed options.
		try {
			final List<String> additionalFiles = listAdditionalImportFiles();
			for(String fileName : additionalFiles) {
				// The bare file name becomes an option; choosing it makes setup import
				// ASSIGNMENT_CONFIG_FOLDER_PATH plus "/" plus that name.
				importAssignmentConfiguration.addValue(fileName);
			}
		}
		catch(Exception e) {
			LOG.debug("Failed to find additional Asset Assignment Configuration files", e);
		}

		params.add(importAssignmentConfiguration);
		return params;
	}

	/**
	 * Imports the export script, synchronizes content types, imports the asset assignment
	 * configuration and upgrades legacy container assignments.
	 */
	@SystemSetup
	public void importData(final SystemSetupContext context) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("importData(SystemSetupContext): ENTER").append(" context=").append(context).toString());
		}
		if (LOG.isDebugEnabled()) {
			final SystemSetup.Type type = context.getType();
			final SystemSetup.Process process = context.getProcess();
			LOG.debug(new StringBuilder().append("type = ").append(type).toString());
			LOG.debug(new StringBuilder().append("process = ").append(process).toString());
			final Map<String, String[]> params = context.getParameterMap();
			for(String key : params.keySet()) {
				final String[] values = params.get(key);
				final String valuesStr = StringUtils.join(values, ", ");
				LOG.debug(new StringBuilder().append(key).append(" = ").append(valuesStr).toString());
			}
		}
		// The configuration import comes after content type synchronization and before the
		// container upgrade. A configuration import failure throws, so the upgrade then does not
		// run.
		importExportScript();
		synchronizeContentTypes();
		importAssetAssignmentConfiguration(context);
		upgradeContainerAssignment();
		if (LOG.isTraceEnabled()) {
			LOG.trace("importData(SystemSetupContext): LEAVE");
		}
	}

	/**
	 * Swallows every exception and logs a warning with the ErrorKey's default message, so a sync
	 * failure never stops the remaining setup steps.
	 */
	private void synchronizeContentTypes() {
		try {
			assetAssignmentSpecService.synchronizeContentTypes();
		} catch(Exception e) {
			final ErrorKey errorKey = ErrorKey.ContentTypesSynchronizationFailed;
			final String message = errorKey.getDefaultMessage();
			LOG.warn(message, e);
		}
	}

	/**
	 * Maps the selected option to an action. For example, "Restore default configuration" clears
	 * and reimports the default file, while "- No -" does nothing.
	 */
	private void importAssetAssignmentConfiguration(final SystemSetupContext context) {
		try {
			String importAssignmentConfiguration = context.getParameter(CONTEXT_PARAMINIT_ASSIGNMENT_CONFIGURATION);
			final String impexFilePath;
			if(importAssignmentConfiguration == null) {
				if(LOG.isDebugEnabled()) {
					final String message = MessageFormat.format("Parameter {0} is {1} => using default = {2}", CONTEXT_PARAMINIT_ASSIGNMENT_CONFIGURATION, importAssignmentConfiguration, DEFAULT_VALUE);
					LOG.debug(message);
				}
				importAssignmentConfiguration = DEFAULT_VALUE;
			}
			// The default option imports only when the configuration is empty, so repeated update
			// runs keep a configuration that already has entries.
			if(MEDIA_SERVLET_EXAMPLES.equals(importAssignmentConfiguration)) {
				impexFilePath = MEDIA_SERVLET_EXAMPLES_FILE_PATH; 
				final boolean configIsEmpty = assetAssignmentConfiguration.isEmpty();
				if(configIsEmpty) {
					importAssetAssignmentConfiguration(impexFilePath);
				}
			}
			else if(MIGRATE.equals(importAssignmentConfiguration)) {
				// Clears the configuration, then rebuilds it from the legacy properties instead of
				// from an impex file.
				clearConfiguration();
				assetAssignmentSpecService.importLegacyProperties();
			}
			else if(RESTORE_MEDIA_SERVLET_EXAMPLES.equals(importAssignmentConfiguration)) {
				clearConfiguration();
				impexFilePath = MEDIA_SERVLET_EXAMPLES_FILE_PATH; 
				importAssetAssignmentConfiguration(impexFilePath);
			}
			else if(!NO_OPTION.equals(importAssignmentConfiguration)) {
				impexFilePath = ASSIGNMENT_CONFIG_FOLDER_PATH + "/" + importAssignmentConfiguration;
				importAssetAssignmentConfiguration(impexFilePath);
			}
		} 
		catch (Exception e) {
			// Any failure, including a missing file, is logged and rethrown unchecked, which
			// aborts importData.
			LOG.error("FAILED", e);
			throw new RuntimeException(e);
		}
	}

	private void clearConfiguration() {
		assetAssignmentConfiguration.clear();
	}

	/**
	 * Always clears the configuration before importing, so the file replaces the existing entries
	 * rather than merging with them.
	 */
	private void importAssetAssignmentConfiguration(String impexFilePath)
			throws URISyntaxException, ImpExException, IOException, FileNotFoundException {
		clearConfiguration();
		final File impexFile = getResourceFile(impexFilePath);
		// try-with-resources closes the stream even when the impex import throws.
		try(final FileInputStream impexStream = new FileInputStream(impexFile)) {
			ImpExManager.getInstance().importDataLight( impexStream, "UTF-8", true );
		}
	}

	/**
	 * Creates the export script media when it is missing and otherwise refreshes it, so every
	 * setup run leaves its content equal to the bundled file.
	 */
	private void importExportScript() {
		try {
			final String exportScriptCode = OTMM_ASSET_ASSIGNMENT_EXPORT_SCRIPT_NAME;
			// The media is always kept in the "Default" catalog's "Online" version.
			final CatalogVersionModel onlineDefaultCatalog = otmmCatalogVersionDao.findExistingCatalogVersion("Default", "Online");
			final MediaModel exportScript = otmmMediaDao.findMedia(exportScriptCode, onlineDefaultCatalog);
			if(exportScript == null) {
				createAssetAssignmentConfigExportScript(exportScriptCode, onlineDefaultCatalog);
			}
			else {
				updateExportScriptAndSave(exportScriptCode, exportScript);
			}
		}
		catch(Exception e) {
			LOG.error("FAILED", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds a new ImpExMediaModel in the "impex" media folder. It then takes the same
	 * save-and-stream path as an existing script, so the two cases cannot drift apart.
	 */
	private void createAssetAssignmentConfigExportScript(final String exportScriptCode, final CatalogVersionModel onlineDefaultCatalog)
					throws URISyntaxException, FileNotFoundException {
		final ImpExMediaModel newExportScript = new ImpExMediaModel();
		newExportScript.setCode(exportScriptCode);
		newExportScript.setCatalogVersion(onlineDefaultCatalog);
		final MediaFolderModel impexFolder = mediaService.getFolder("impex");
		newExportScript.setFolder(impexFolder);
		updateExportScriptAndSave(exportScriptCode, newExportScript);
	}

	private List<String> listAdditionalImportFiles() throws URISyntaxException {
		final File assignmentConfigFolder = getResourceFile(ASSIGNMENT_CONFIG_FOLDER_PATH);
		// listFiles returns null when the folder is not a directory. Arrays.asList then throws,
		// and getSystemSetupParameters catches that.
		final File[] additionalFiles = assignmentConfigFolder.listFiles(file -> file.isFile() && !file.getName().equals(MEDIA_SERVLET_EXAMPLES_FILE_NAME) );
		final List<String> additonalFileNames = Arrays.asList(additionalFiles).stream().map(file -> file.getName()).collect(Collectors.toList());
		return additonalFileNames;
	}

	/**
	 * Saves the model before attaching content, so a newly created media is persisted before the
	 * stream is bound to it. The content comes from "/impex/ExportScript.impex", while the media
	 * keeps exportScriptCode as its file name.
	 */
	private void updateExportScriptAndSave(final String exportScriptCode, final MediaModel exportScript) throws URISyntaxException, FileNotFoundException {
		final String exportScriptMimeType = "application/octet-stream";
		exportScript.setMime(exportScriptMimeType);
		exportScript.setRealFileName(exportScriptCode);
		modelService.save(exportScript);
		final File exportScriptFile = getResourceFile("/impex/ExportScript.impex");
		try (final FileInputStream fileInputStream = new FileInputStream(exportScriptFile)) {
			mediaService.setStreamForMedia(exportScript, fileInputStream, exportScriptCode, exportScriptMimeType);
		} catch (final IOException e) {
			LOG.error("FAILED", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Resolves the path against the classpath root because of its leading slash. A missing
	 * resource gives null and then a NullPointerException. A resource that is not a plain file
	 * (for example one inside a jar) fails in the File(URI) constructor.
	 */
	private File getResourceFile(final String path) throws URISyntaxException {
		if(LOG.isDebugEnabled()) {
			final String message = MessageFormat.format("getResourceFile: path = {0}", path);
			LOG.debug(message);
		}
		final File resourceFile = new File(TordarexConstants.class.getResource(path).toURI());
		return resourceFile;
	}

	private void upgradeContainerAssignment() {
		int run = 1;
		// Processes legacy assignments in batches of up to 1000. The loop ends when a batch
		// upgrades none of its entries (an empty batch included).
		do {
			// Each pass queries the DAO again, so progress depends on saved entries no longer
			// being returned as legacy entries.
			final List<OtmmContainerAssignmentModel> legacyEntries = getOtmmContainerAssignmentDao().findLegacyEntries(1000);
			int upgraded = 0;
			if(LOG.isDebugEnabled()) {
				final String message = MessageFormat.format("Run {0}: Upgrading {1} legacy entries of {2} ...", run, legacyEntries.size(), "OtmmContainerAssignment");
				LOG.debug(message);
			}
			for(OtmmContainerAssignmentModel containerAssignment : legacyEntries) {
				final PK containerPK = containerAssignment.getMediaHolderPk();
				// The stored PK is assumed to refer to a media container; when the lookup yields
				// null, the entry is logged and left unchanged.
				final MediaContainerModel container = (MediaContainerModel)getModelService().get(containerPK);
				if(container != null) {
					final String qualifier = container.getQualifier();
					final CatalogVersionModel catalogVersion = container.getCatalogVersion();
					// Copies the container's qualifier and catalog version onto the assignment.
					containerAssignment.setContainerQualifier(qualifier);
					containerAssignment.setContainerCatalogVersion(catalogVersion);
					try {
						getModelService().save(containerAssignment);
						// Only entries that received a non-null qualifier count as upgraded. For
						// example, a batch of three with one null qualifier gives upgraded = 2,
						// and the loop continues.
						upgraded += qualifier != null ? 1 : 0;
					} catch (final ModelSavingException e) {
						final String message = MessageFormat.format("Failed to save {0} for item {1} and container {2}", "OtmmContainerAssignment", containerAssignment.getItemPk(), containerPK);
						LOG.error(message, e );
					}
				}
				else {
					final String message = MessageFormat.format("MediaContainer with PK \"{0}\" doesn''t exist.", containerPK);
					LOG.error(message );
				}
			}
			// run only numbers the batches in the debug message.
			++run;
			// A batch whose entries all failed, lacked containers or had null qualifiers ends the
			// loop, just as an empty batch does.
			if(upgraded == 0) {
				break;
			}
		}
		while(true);
	}
}
