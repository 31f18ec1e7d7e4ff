/*
 * Creates or updates the OpenText media item for one exported asset, storing it in the catalog
 * version of the synchronization context. createMedia builds the media code and looks for an
 * existing item through intgDao. It chooses between creating and updating from configuration flags
 * and the context, then fills the attributes, folder and media format and saves the item. After
 * the save, the rendering handler writes the content and the thumbnail service may store a
 * thumbnail. The private helpers serve only createMedia, and the injected collaborators are the
 * only fields, so no state is shared between calls.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.api.AssetMedia;
import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.api.OtmmMediaFactory;
import com.weldero.hybris.otmmconnector.api.OtmmMediaTypeProvider;
import com.weldero.hybris.otmmconnector.api.OtmmThumbnailService;
import com.weldero.hybris.otmmconnector.api.RenderingType;
import com.weldero.hybris.otmmconnector.api.SynchronizationContext;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.dao.OtmmAssetDeliveryDao;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmExtensionException;
import com.weldero.hybris.otmmconnector.facade.Resolution;
import com.weldero.hybris.otmmconnector.impl.api.ApiUtil;
import com.weldero.hybris.otmmconnector.impl.api.AttributeKeyConverterImpl;
import com.weldero.hybris.otmmconnector.impl.api.OtmmDefaultImplementation;
import com.weldero.hybris.otmmconnector.media.OtmmMediaDataConverter;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;
import com.weldero.hybris.otmmconnector.service.OtmmSessionService;
import com.weldero.hybris.otmmconnector.util.OtmmMediaFolderManager;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.media.MediaFolderModel;
import de.hybris.platform.core.model.media.MediaFormatModel;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.media.MediaService;
import de.hybris.platform.servicelayer.model.ModelService;

import java.text.MessageFormat;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Create and Update {@link OpenTextMediaModel}.
 */
@OtmmDefaultImplementation
@Component
public class DefaultOtmmMediaFactory implements OtmmMediaFactory {

    /**
     * Logger
     */
    private static final Log LOG = LogFactory.getLog(DefaultOtmmMediaFactory.class);

    /**
     * Separate logger for messages about the pluggable media type provider, kept apart from the
     * class logger.
     */
    private static final Log API_LOG = LogFactory.getLog("OTMMConnectorPublicAPI");

    @Autowired
    private IntgDao intgDao;

    @Autowired
    private OtmmConnectorConfiguration otmmConnectorConfig;
    @Resource
    private MediaService mediaService;

    @Resource
    private ModelService modelService;

    @Autowired
    private ApiUtil apiUtil;

    @Autowired
    @Qualifier("otmmMediaTypeProvider")
    private OtmmMediaTypeProvider mediaTypeProvider;

    @Resource(name = "otmmMediaDataConverter")
    private OtmmMediaDataConverter mediaDataConverter;

    @Autowired
    private RenderingHandlerFactory renderingHandlerFactory;

    @Autowired
    private OtmmSessionService otmmSessionService;

    @Autowired
    private OtmmRiaService2 otmmRiaService2;

    @Autowired
    private OtmmThumbnailService otmmThumbnailService;

    @Autowired
    private OtmmMediaFolderManager otmmMediaFolderManager;

    @Autowired
    private OtmmAssetDeliveryDao otmmAssetDeliveryDao;

    @Override
    public AssetMedia createMedia(final SynchronizationContext context) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("createMedia(SynchronizationContext): ENTER: context=").append(context).toString());
        }
        final StopWatch methodWatch = StopWatch.start("createMedia");
        final ExportedAsset exportedAsset = context.getExportedAsset();
        final String assetId = exportedAsset.getAssetId();
        OpenTextMediaModel mediaModel = null;
        final String assetDeliveryName = exportedAsset.getAssetDeliveryName();
        final String originalAssetId = exportedAsset.getOriginalAssetId();
        // Code is "<delivery name>/<asset id>", for example "web/abc"; String.valueOf turns a null
        // delivery name into the text "null".
        String code = new StringBuilder(String.valueOf(assetDeliveryName)).append('/').append(assetId).toString();

        boolean useLatestVersion = context.getUseLatestVersion();
        if (useLatestVersion) {
            // With the latest-version option the code is keyed on the original asset id under an
            // "O" segment, for example "web/O/orig1", so every version of one asset resolves to
            // the same media item.
            code = new StringBuilder(String.valueOf(assetDeliveryName)).append('/').append("O").append('/').append(originalAssetId)
                .toString();
        }

        final CatalogVersionModel catVersion = retrieveCatalog(context);

        // Throws if this is a version update and the stored item was not created with the
        // latest-version option.
        mediaModel = findExistingMedia(context, code, catVersion);

        boolean forceMediaCreation = otmmConnectorConfig.forceMediaCreation();
        // Forced creation discards any found item and appends a random UUID, for example
        // "web/abc/<uuid>", so the new code cannot collide with an existing one.
        if (forceMediaCreation) {
            mediaModel = null;
            code = new StringBuilder(String.valueOf(code)).append('/').append(UUID.randomUUID().toString()).toString();
        }

        final RenderingType renderingType = context.getExportedAsset().getRenderingType();

        // Maps the API rendering type to an asset delivery model class, which selects the
        // rendering handler used for content, URL and folder checks.
        Class<? extends OtmmAssetDeliveryModel> typeClass = com.weldero.hybris.otmmconnector.config.RenderingType
                .fromApiToAssetDeliveryClass(renderingType);
        RenderingHandler renderingHandler = renderingHandlerFactory.createHandler(typeClass);
        boolean hasContent = renderingHandler.hasContent(exportedAsset);
        boolean updateExistingMedia = otmmConnectorConfig.updateExistingMedia();
        String paramString = context.getExportedAsset().getParameterString();
        // A non-blank parameter string is treated as a crop update and forces an update of the
        // existing item.
        boolean isCropUpdate = StringUtils.isNotBlank(paramString);

        boolean isCreated = false;
        // Update mode applies if any of the four conditions holds, and content is rewritten only
        // when the handler has content. isContentUpdated leaves out useLatestVersion, so
        // latest-version alone gives isUpdate true but isContentUpdated false.
        boolean isUpdate = useLatestVersion || updateExistingMedia || context.isVersionUpdate() || isCropUpdate;
        boolean setContent = isUpdate && hasContent;
        boolean isContentUpdated = updateExistingMedia || context.isVersionUpdate() || isCropUpdate;
        // A newly created item is never reported as updated, and it receives content whenever the
        // handler has some, whatever the update flags say.
        if (mediaModel == null) {
            mediaModel = createOpenTextMediaModel(context);
            isCreated = true;
            isUpdate = false;
            isContentUpdated = false;
            setContent = hasContent;
        }

        String mimeType = exportedAsset.getMimeType();
        String fileName = exportedAsset.getFileName();

        // Set even when the item is neither created nor updated, so the flag and the description
        // below are saved in every case.
        mediaModel.setOtmmUseLatestVersion(useLatestVersion);
        String attributeKey = context.getExportedAsset().getAttributeKey();
        Resolution resolution = AttributeKeyConverterImpl.toResolutionStatic(attributeKey);
        // The description holds the resolution wrapped in underscores, and only when the attribute
        // key converts to a resolution.
        if (resolution != null) {
            String resolutionDesc = new StringBuilder("_").append(resolution.toWidthXHeight()).append("_").toString();
            mediaModel.setDescription(resolutionDesc);
        }

        // An existing item outside update mode keeps its code, URL, MIME type, file name and
        // folder; only the fields above change before saving.
        if (isUpdate || isCreated) {
            // clear attributes - set them now again
            if (isUpdate) {
                // Clearing first ensures that values the new asset does not supply end up null
                // instead of keeping the old ones. The URL is stored only if the handler has one,
                // and the MIME type only if it is non-null.
                mediaModel.setCode(null);
                mediaModel.setURL(null);
                mediaModel.setMime(null);
                mediaModel.setRealFileName(null);
            }
            mediaModel.setOtmmAssignmentType(renderingType.getStorageName());
            mediaModel.setCode(code);
            if (renderingHandler.hasUrl(exportedAsset)) {
                renderingHandler.storeUrl(mediaModel, exportedAsset);
            }

            if (mimeType != null) {
                if (LOG.isTraceEnabled()) {
                    LOG.trace(MessageFormat.format("MIME type for Media item \"{0}\" is \"{1}\".", code, mimeType));
                }
                mediaModel.setMime(mimeType);
            }
            mediaModel.setRealFileName(fileName);

            applyFolder(mediaModel, exportedAsset, renderingHandler);
        }

        if (isCreated) {
            mediaModel.setOtmmAssetDeliveryName(assetDeliveryName);

            // Delivery, catalog version and format are assigned only on creation; an existing item
            // keeps its original ones.
            final OtmmAssetDeliveryModel assetDelivery = otmmAssetDeliveryDao.findByName(assetDeliveryName);
            mediaModel.setOtmmAssetDelivery(assetDelivery);
            mediaModel.setCatalogVersion(catVersion);

            final String formatQualifier = exportedAsset.getMediaFormatQualifier();
            if (LOG.isTraceEnabled()) {
                LOG.trace(MessageFormat.format("MediaFormat for Media item \"{0}\" is \"{1}\".", code, formatQualifier));
            }
            // maxRetries 1 starting at attempt 0 allows one extra lookup-or-create round after a
            // failed format save.
            final MediaFormatModel mediaFormat = retrieveOrCreateFormat(exportedAsset, 1, 0);
            mediaModel.setMediaFormat(mediaFormat);

            // First save to create type
            final StopWatch initialSaveWatch = StopWatch.start("initialMediaSave");
            // The content and thumbnail steps below run after this save, so they work on the
            // stored item.
            modelService.save(mediaModel);
            initialSaveWatch.stopAndLog();
        } else {
            // in update mode there is no need to create the format
            final StopWatch saveWatch = StopWatch.start("mediaSave");
            // Persists the cleared and re-set attributes, or just the flag and description when
            // not in update mode.
            modelService.save(mediaModel);
            saveWatch.stopAndLog();
        }


        if (setContent) {
            // Content is written by the rendering handler, which also receives the MIME type and
            // file name read from the asset.
            renderingHandler.updateMediaContent(exportedAsset, mediaModel, mimeType, fileName);
        }

        // Thumbnails are stored only for created or updated items that the thumbnail service
        // recognises as thumbnail media.
        if ((isUpdate || isCreated) && otmmThumbnailService.isThumbnailMedia(mediaModel)) {
            otmmThumbnailService.storeThumbnail(mediaModel, context);
        }

        // The created and content-updated flags let the caller tell a new item from a refreshed
        // one.
        final AssetMedia assetMedia = new AssetMedia(mediaModel, isCreated, isContentUpdated);
        methodWatch.stopAndLog();
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("createMedia(SynchronizationContext):LEAVE ").append(assetMedia).toString());
        }
        return assetMedia;
    }

    /**
     * Changes the folder according to the settings in {@link ExportedAsset#getMediaFolder()} or the configured folder
     * qualifier, and lets the rendering handler check the resulting folder.
     *
     * @param mediaModel
     * @param exportedAsset
     * @param renderingHandler
     */
    private void applyFolder(final OpenTextMediaModel mediaModel, final ExportedAsset exportedAsset, RenderingHandler renderingHandler) {
        // When neither the asset nor the configuration gives a qualifier, the folder is left
        // unchanged and the handler is asked to check a null folder.
        String folderQualifier = retrieveFolderQualifier(exportedAsset);
        MediaFolderModel folder = null;

        if (folderQualifier != null) {
            folder = otmmMediaFolderManager.retrieveOrCreateFolder(folderQualifier);
            mediaModel.setFolder(folder);
        }

        // Check if the folder is allowed
        renderingHandler.checkFolder(folder, exportedAsset);
    }


    /**
     * Finds an existing media by its code with means of the {@link #intgDao}. If this is a version update and the
     * existing media does not use the latest version, an exception is thrown.
     *
     * @param context
     * @param code
     * @param catVersion
     * @return the existing media or {@code null}
     */
    private OpenTextMediaModel findExistingMedia(final SynchronizationContext context, final String code, final CatalogVersionModel catVersion) {

        OpenTextMediaModel mediaModel;
        // Looked up by code within the given catalog version; null means no item exists there.
        mediaModel = intgDao.getExistingMedia(code, catVersion);

        // assert that only the "usedLatestVersion" is used to update
        if (context.isVersionUpdate() && mediaModel != null) {

            final Boolean useLatestVersionFromDB = mediaModel.getOtmmUseLatestVersion();
            // A missing database value counts as false, so a version update of an item whose flag
            // was never set also fails.
            boolean useLatestVersion = BooleanUtils.toBooleanDefaultIfNull(useLatestVersionFromDB, false);

            if (!useLatestVersion) {
                ErrorKey errorKey = ErrorKey.NoUseLatestVersionMedia;
                // The arguments name the code, the checked attribute and its stored value, which
                // may be null.
                Object[] args = {code, "otmmUseLatestVersion", useLatestVersionFromDB};
                String message = errorKey.getDefaultMessage(args);

                LOG.error(message);
                throw new OtmmApplicationException(errorKey, args);
            }
        }
        return mediaModel;
    }

    /**
     * Returns the catalog version of the synchronization context.
     *
     * @param context
     * @return the catalog version
     */
    private CatalogVersionModel retrieveCatalog(final SynchronizationContext context) {
        final CatalogVersionModel catVersion = context.getCatalogVersion();
        return catVersion;
    }

    /**
     * Gets the relevant folder qualifier. If in the {@link ExportedAsset} it is defined it is used, if not the current
     * property resolution is used.
     *
     * @param exportedAsset
     * @return
     */
    private String retrieveFolderQualifier(final ExportedAsset exportedAsset) {

        final String modelType = exportedAsset.getModelType();
        // A folder set on the asset wins; the configured qualifier for the asset's model type is
        // used only when it is null, so an empty string is still taken from the asset.
        String folderQualifier = exportedAsset.getMediaFolder();
        if (folderQualifier == null) {
            folderQualifier = otmmConnectorConfig.getFolderQualifier(modelType);
        }
        return folderQualifier;
    }

    /**
     * Retrieve format by qualifier. If the format cannot be found, it is created and saved. Multiple users simultaneously trying to create the format can cause an exception on save. In order to handle this, the save is retried and the number of attempts is limited by the parameter "maxRetries".
     *
     * @param exportedAsset
     * @param maxRetries
     * @param attempt       - iteration number
     * @return the retrieved or created format
     */
    private MediaFormatModel retrieveOrCreateFormat(final ExportedAsset exportedAsset, final int maxRetries, final int attempt) {
        MediaFormatModel mediaFormat = null;

        final String formatQualifier = exportedAsset.getMediaFormatQualifier();

        final StopWatch getFormatWatch = StopWatch.start("getMediaFormat");
        try {
            if (LOG.isDebugEnabled()) {
                LOG.debug(MessageFormat.format("Try to get format with qualifier = \"{0}\". Attempt {1}", formatQualifier,
                        Integer.valueOf(attempt)));
            }

            final StopWatch retrieveWatch = StopWatch.start("retrieveFormat");
            // An unknown qualifier raises UnknownIdentifierException, which leads to creating the
            // format.
            mediaFormat = mediaService.getFormat(formatQualifier);
            retrieveWatch.stopAndLog(formatQualifier, new Integer(attempt));

            if (LOG.isDebugEnabled()) {
                LOG.debug(MessageFormat.format("Folder with qualifier = \"{0}\" found. Attempt {1}", formatQualifier,
                        Integer.valueOf(attempt)));
            }
        } catch (final UnknownIdentifierException e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(new StringBuilder("No format for qualifier '").append(formatQualifier).append("' found: ")
                        .append(e.getMessage()).toString());
            }

            // at this place, the format could not be retrieved - we need to create it.
            mediaFormat = createFormat(exportedAsset, maxRetries, attempt);
        }
        getFormatWatch.stopAndLog();

        // if we have now media format not retrieved from DB, create in-memory
        if (mediaFormat == null) {
            mediaFormat = new MediaFormatModel();
            mediaFormat.setQualifier(formatQualifier);
        }

        return mediaFormat;
    }

    /**
     * Create format with the given qualifier retrieved from exported asset
     *
     * @param exportedAsset
     * @param maxRetries
     * @param attempt
     * @return
     */
    private MediaFormatModel createFormat(final ExportedAsset exportedAsset, final int maxRetries, final int attempt) {
        final String formatQualifier = exportedAsset.getMediaFormatQualifier();

        final StopWatch createWatch = StopWatch.start("createFormat");
        MediaFormatModel mediaFormat;
        try {
            mediaFormat = modelService.create(MediaFormatModel.class);
            mediaFormat.setQualifier(formatQualifier);
            // Per the method contract above, the save can fail when another thread has created the
            // same qualifier at the same moment.
            modelService.save(mediaFormat);

            if (LOG.isDebugEnabled()) {
                LOG.debug(MessageFormat.format("Format with qualifier = \"{0}\" created.", formatQualifier));
            }
        } catch (final ModelSavingException saveExeption) {

            if (LOG.isDebugEnabled()) {
                LOG.debug(
                        new StringBuilder(
                                String.valueOf(MessageFormat.format("Failed to save format with qualifier = \"{0}\".", formatQualifier)))
                                .append(": ").append(saveExeption).toString());
            }

            // With maxRetries 1, a failure at attempt 0 retries once at attempt 1, where the
            // lookup normally finds the concurrently created format. A second failed save then
            // throws, so at most two saves are made.
            if (attempt >= maxRetries) {
                final ErrorKey errorKey = ErrorKey.FailedToCreateMediaFormat;
                String message = errorKey.getDefaultMessage(formatQualifier);

                LOG.error(message, saveExeption);
                throw new OtmmApplicationException(errorKey, saveExeption, formatQualifier);
            }

            // try again - the attempt counter is incremented
            final int newAttempt = attempt + 1;
            // The retry starts again with a lookup, not a blind second save, so a format created
            // elsewhere is picked up.
            mediaFormat = retrieveOrCreateFormat(exportedAsset, maxRetries, newAttempt);
        }
        createWatch.stopAndLog(formatQualifier, new Integer(attempt));

        return mediaFormat;
    }

    /**
     * Creates and returns a new {@link OpenTextMediaModel} of the type given by the {@link #mediaTypeProvider}. An
     * exception is thrown if that type is not an {@link OpenTextMediaModel}.
     *
     * @param context
     * @return the created media
     */
    private OpenTextMediaModel createOpenTextMediaModel(final SynchronizationContext context) {
        // Logs which implementation of the media type provider is in use.
        this.apiUtil.logCustomImpl("otmmMediaTypeProvider", OtmmMediaTypeProvider.class);
        String mediaType = mediaTypeProvider.getMediaType(context);

        // Creates the model from a type code, so the provider can name any subtype.
        Object mediaInstance = modelService.create(mediaType);

        // instanceof is false for null as well, so a null result is reported as "(null)" and
        // rejected too.
        if (!(mediaInstance instanceof OpenTextMediaModel)) {
            String clazzName = mediaInstance == null ? "(null)" : mediaInstance.getClass().toString();
            ErrorKey errorKey = ErrorKey.NotAnOpentextMedia;
            String message = errorKey.getDefaultMessage(mediaType, clazzName);

            API_LOG.error(message);
            throw new OtmmExtensionException(errorKey, mediaType, clazzName);
        }

        API_LOG.debug(MessageFormat.format("Created Media instance of type {0}.", mediaType));
        OpenTextMediaModel mediaModel = (OpenTextMediaModel) mediaInstance;
        return mediaModel;

    }

}
