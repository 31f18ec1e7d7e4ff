package com.weldero.hybris.otmmconnector.config;

import com.weldero.hybris.otmmconnector.config.impl.CatalogPatternList;
import com.weldero.hybris.otmmconnector.config.impl.FormatConfig;
import com.weldero.hybris.otmmconnector.config.impl.MimeTypePatternList;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.util.ItemValueMapper;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Read-only view of the connector settings. Every member is a getter or a predicate, so callers
 * depend only on this interface and not on how the values are stored or parsed.
 */
public interface OtmmConnectorConfiguration {

	/**
	 * Untyped lookup by raw key. A caller using it parses the returned string itself instead of
	 * going through one of the typed getters below.
	 */
	public abstract String getConfigValue(String key);

	public abstract File getSynchronizationDirectory();

	/**
	 * @param assetType
	 *            name
	 * @return MIME type for export, rendition or versioning definition for a
	 *         certain media
	 */

	public abstract String mimeTypeForModel(String assetType);

	/**
	 * @param assetType
	 *            name
	 * @return OTMM format for export, rendition or versioning definition for a
	 *         certain media
	 */

	public abstract String exportFormatForModel(String assetType);

	/**
	 * @param assetType
	 *            name
	 * @return extension used in OTMM url's for rendering or versioning
	 */

	public abstract String exportExtensionForModel(String assetType);

	public abstract String getTransformerId();

	/** if false, create OTMM asset on every media item import */
	public abstract boolean updateExistingMedia();

	/** maximum number of media items in a single export job */
	public abstract int getExportBatchSize();

	/** maximum size of a batch when finding and retrying/removing old imports */
	public abstract int getSyncBatchSize();

	/**
	 * a single export batch aborts on exceeding the specified number of media
	 * failed
	 */
	public abstract int getExportMaxFailedSize();

	/**
	 * maximum size of a failed batch before it can be removed by automatic
	 * retry sync
	 */
	public abstract int getSyncMaxFailedSize();

	/**
	 * number of failed media to remove (and create again) on automatic retries
	 */
	public abstract int getAutoMaxFailedSize();

	public abstract FtpConfig getFtpConfiguration();

	/**
	 * Local and FTP are asked through two separate predicates, while getSourceRepository returns
	 * the setting itself as a string.
	 */
	public abstract boolean isSourceRepositoryLocal();

	public abstract boolean isSourceRepositoryFtp();

	public abstract String getSourceRepository();

	public abstract String getLocalExportDirectory();

	public abstract TimeDelta getAssignmentJobsDelta();

	public abstract String getQueryDateFormat();

	/**
	 * Two separate credentials are kept: the OTMM login here and the notification user below.
	 */
	public abstract UserPassword getOtmmLogin();

	public abstract UserPassword getNotificationUser();

	public abstract boolean useSSO();

	public abstract int getPortForOtmmNotifications();

	public abstract boolean ignoreExclusiveLock();

	public abstract ProductCockpitUserOtmmConfig getProductCockpitUserOtmmConfig();

	public abstract boolean isPreAuthenticationForTechnicalUserEnabled();

	public abstract String getOtmmServerBaseUrl();

	public abstract boolean forceMediaCreation();

	public abstract String getDefaultUrlProxy();

	public abstract String getMediaServletUrl();

	/** switch for adaptive delivery */
	public abstract boolean useAdaptiveMediaDelivery();

	/**
	 * @param assetType
	 *            from folder element structure or primitive type in otmm
	 * @return the qualifier used to find the matching folder structure in
	 *         hybris
	 */

	public abstract String getFolderQualifier(String assetType);

	public abstract int getFtpBufferSize();

	/** do not check the job result */
	public abstract boolean internal_skipCheckJobResult();

	public abstract String getRootFolder();

	public abstract int getTimeoutForImport();

	public abstract int getPollIntervalForImport();

	public abstract int getTimeoutForExport();

	public abstract int getPollIntervalForExport();

	public abstract Locale getMediaContainerLanguage();

	public abstract int getMaxUploadSizeInKB();

	public abstract String getUploadHtmlAcceptAttribute();

	public abstract boolean isRenderingNameCheckEnabled();

	public abstract int getHttpConnectionTimeout();

	public abstract int getHttpRequestTimeout();

	public abstract boolean isExportMandatory();

	/**
	 * The parallel limits are int counts, while the check intervals next to them are long values.
	 */
	public abstract int getMaxNumberOfParallelUploadsPerUploadProcess();

	public abstract long getTimeIntervallToCheckRunningUploads();

	public abstract int getMaxNumberOfParallelAssetAssignments();

	public abstract long getTimeIntervallToCheckRunningAssetAssignment();

	public abstract boolean isMultiUploadEnabled();

	public abstract boolean isLastVersionNotificationEnabled();

	public abstract String getOtmmUploadPropertyTemplateIds();

	public abstract String getSelectableAssetDeliveryNames();

	public abstract String getMediaContainerDisplayFormat();

	/**
	 * Visibility of the option and its default value are read through separate methods, so each
	 * can be set without the other.
	 */
	public abstract boolean isAutomaticallyUpdateToLatestAssetVersionVisible();

	public abstract boolean getAutomaticallyUpdateToLatestAssetVersionDefault();

	public abstract boolean isAssetInspectorLaunchButtonVisible();

	public abstract boolean isMediaReferenceEditorShowUploadWidgetButtonVisible();

	public abstract boolean isMultiMediaReferenceEditorShowUploadWidgetButtonVisible();

	public abstract String getAssignmentDefaultCatalog();

	public abstract String getAssignmentDefaultCatalogVersion();

	public abstract String getProductIdFieldName();

	/**
	 * if this parameter is true, then the product is inherited from the root
	 * variant instead of linking it to each variant.
	 */
	public abstract boolean isProductIdInherited();

	/**
	 * if this parameter is true, then the system id is inherited from the root
	 * variant instead of linking it to each variant.
	 */
	public abstract boolean isSystemIdInherited();

	public abstract String getAssignedFieldName();

	public abstract String getAttributeIdFieldName();

	public abstract String getLocaleFieldName();

	public abstract String getSystemIdIdFieldName();

	public abstract boolean getOtmmUseEAN();

	/** Returns true if OTMM metadata synchronization is enabled. */

	public abstract boolean isMetadataSynchronizationEnabled();

	/**
	 * Returns the patternList representing catalogIds and catalogVersions for
	 * metadata synchronization.
	 */

	public abstract CatalogPatternList getMetadataSynchronizationCatalogs();

	public abstract String getMediaServletPassword();

	public abstract List<String> getOtmmApprovedModels();

	public abstract String getHybrisSystemId();

	/**
	 * @return a config object containing all available formats and mime types,
	 *         which should be requested for existing media and export
	 *         definitions.
	 */

	public abstract FormatConfig getRenditionConfig();

	public abstract ExportFormats getExportFormats();

	/**
	 * pixelSize is an Integer rather than an int, so the signature admits null. What null yields
	 * is up to the implementation.
	 */
	public abstract AttributeFormats getImplicitFormats(String exportFormat,
			String mimeType, Integer pixelSize);

	/**
	 * The mapping is resolved either from an attribute, a value and a delivery model, or from an
	 * assignment status model alone (next overload).
	 */
	public abstract AssignmentMapping getMapping(
			AttributeDescriptorModel attribute, String value,
			OtmmAssetDeliveryModel model);

	public abstract AssignmentMapping getMapping(
			OtmmAssignmentStatusModel model);

	public abstract MimeTypePatternList getMimeTypesWithThumbnail();

	/**
	 * Checks whether the media delivery service is configured properly, i.e.
	 * the media servlet url and the media servlet password.
	 * 
	 * @return true, if media delivery service is configured properly
	 */

	public abstract boolean isMediaDeliveryServiceConfiguredProperly();

	public abstract List<OtmmAssetColumn> getCustomAssetColumns();

	public abstract String getThumbnaillMime();

	public abstract boolean isThumbnailProtected();

	public abstract boolean getRecoverLastSearchCondition();

	public abstract List<String> getContentTypeFilter();

	public abstract boolean isDefaultSystem();

	public abstract BackofficeOauth2Config getBackofficeOauth2Config();

	public abstract boolean isZkBasedAssetAssignmentDialogEnabled();

	/**
	 * Keyed by String. Each entry gives the ItemValueMapper registered for that key.
	 */
	public abstract Map<String, ItemValueMapper> getModel2ValueMapper();
	
	public abstract boolean isCorrespondentCreationEnabled();

}
