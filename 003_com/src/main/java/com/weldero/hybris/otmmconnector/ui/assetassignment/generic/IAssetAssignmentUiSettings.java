package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.config.BackofficeOauth2Config;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.config.ProductCockpitUserOtmmConfig;

import java.util.List;

/**
 * Access to the addon configuration
 */
public interface IAssetAssignmentUiSettings
{
	int getAssetListboxPageSize();

	/**
	 * This batch size is separate from the listbox page size, so one webservice call may fill
	 * several pages or only part of one.
	 */
	int getNumberOfAssetsToLoadWithOneWsCall();

	String getRootFolder();

	boolean isShowTitlesForComplexElementsEnabled();

	/**
	 * Widths are strings, so the value can carry its CSS unit.
	 */
	String getInitialTreeWidth();

	String getWidth();

	String getBackofficeWidth();

	/**
	 * Indicates if we run on Internet Explorer version 9, 10 or 11. If so, we need to make some special styling not available in CSS3. Background: If we extend the iframe over the width of the
	 * window and the content of the iframe is extremely wide (as automtically calculated), the horizontal scroll bar of the browser opens and closes permanently. If the content of the iframe is the
	 * precise width that is needed (using a number of px) it works.
	 */
	boolean isSpecialStylingForOldInternetExplorer();

	/**
	 * The limit is in kilobytes, so 1024 means 1 MB.
	 */
	int getMaxUploadSizeInKB();

	/**
	 * HTML accept attribute: a comma-separated list containing one or more file extensions, for example: ".jpg, .jpeg, .png, .gif, .mp4, .webm, .ogg".
	 * <p>
	 * If this property is null or empty string, all files are allowed for the upload.
	 * </p>
	 */
	String getUploadHtmlAcceptAttribute();

	boolean isPreAuthenticationForTechnicalUserEnabled();

	boolean useSSO();

	boolean isMultiUploadEnabled();

	/**
	 * Getters that take a context match the product cockpit editor parameters in UiConstants and
	 * may differ per context; the others are global.
	 */
	String getOtmmUploadPropertyTemplateIds(Object context);

	String getMediaContainerDisplayFormat(Object context);

	boolean isAutomaticallyUpdateToLatestAssetVersionVisible(Object context);

	boolean getAutomaticallyUpdateToLatestAssetVersionDefault(Object context);

	boolean isAssetInspectorLaunchButtonVisible(Object context);

	boolean isMediaReferenceEditorShowUploadWidgetButtonVisible();

	boolean isMultiMediaReferenceEditorShowUploadWidgetButtonVisible();

	ProductCockpitUserOtmmConfig getProductCockpitUserOtmmConfig();

	/**
	 * This limit applies within one upload process; getTimeIntervallToCheckRunningUploads sets how
	 * often running uploads are checked.
	 */
	int getMaxNumberOfParallelUploadsPerUploadProcess();

	long getTimeIntervallToCheckRunningUploads();

	/**
	 * Same pairing of limit and check interval as for uploads, but for asset assignments.
	 */
	int getMaxNumberOfParallelAssetAssignments();

	long getTimeIntervallToCheckRunningAssetAssignment();

	/**
	 * Returns a semicolon separated list of asset-delivery names
	 * */
	String getSelectableAssetDeliveryNames(Object context);

	List<OtmmAssetColumn> getCustomAssetColumns(Object context);

	boolean isThumbnailProtected();

	boolean getRecoverLastSearchCondition(Object context);

	/**
	 * Restricts the assets that are loaded to the listed content types.
	 */
	List<String> getContentTypeFilter(Object context);

	/**
	 * Returns a POJO with all OAuth2-related configuration settings for the OTMM Backoffice authentication.
	 */
	BackofficeOauth2Config getBackofficeOauth2Config();

	boolean isZkBasedAssetAssignmentDialogEnabled();

	String getHybrisSystemId();
}
