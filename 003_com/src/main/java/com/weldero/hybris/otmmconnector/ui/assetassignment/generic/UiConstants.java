package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

/**
 * Bean IDs, event names and editor parameter keys are looked up by their string value, so renaming
 * a value breaks every lookup that still uses the old string.
 */
public interface UiConstants
{
	/**
	 * Spring-bean-id of OTMMFacadeImpl.
	 */
	public static final String OTMM_FACADE_SPRING_BEAN_ID = "oTMMFacade";

	/**
	 * These IDs must match the bean names in the Spring configuration.
	 */
	public static final String UI_SETTINGS_SPRING_BEAN_ID = "tordarex.assetAssignmentUiSettings";

	public static final String OPEN_ASSET_INSPECTOR_SPRING_BEAN_ID = "zenvarex.openAssetInspectorHelper";

	public static final String ASSET_ASSIGNMENT_SESSION_CONTEXT_BEAN_ID = "zenvarex.assetAssignmentSessionContext";

	/**
	 * The part that follows this prefix tells stored dialog data entries apart.
	 */
	public static final String ASSET_ASSIGNMENT_DIALOG_STORAGE_KEY_PREFIX = "otAssetAssignmentDialogData-";

	/**
	 * Event names must match exactly the names that the client side posts.
	 */
	public static final String ON_RECEIVE_ASSET_ASSIGNMENT_DIALOG_DATA = "onReceiveAssetAssignmentDialogData";

	public static final String ON_NEW_ACCESS_TOKEN_REQUIRED = "onNewAccessTokenRequired";

	public static final String ON_DONE_ACTION_FINISHED_SUCCESSFULLY = "onDoneActionFinishedSuccessfully";

	public static final String ON_DONE_ACTION_FINISHED_WITH_ERROR = "onDoneActionFinishedWithError";

	public static final String ON_OT_KEYSTROKE = "onOtKeystroke";
	public static final String ON_OT_ASSETLIST_SELECT = "onOtAssetListSelect";
	public static final String ON_ASSET_ASSIGNMENT_DIALOG_OPEN = "onAssetAssignmentDialogOpen";


	/**
	 * Spring-bean-id of the WizardController that controls the Asset-Assignment-Dialog.
	 */
	public static final String PRODUCT_COCKPIT_WIZARD_SPRING_BEAN_ID = "zenvarex.assetAssignmentWizard";

	/**
	 * Product cockpit editor parameter
	 */
	public static final String EDITOR_PARAMETER_OTMM_ROOT_FOLDER_ID = "otmmRootFolderId";

	/**
	 * Product cockpit editor parameter: Upload space separated IDs of OTMM upload-property-templates.
	 */
	public static final String EDITOR_PARAMETER_OTMM_UPLOAD_PROPERTY_TEMPLATE_IDS = "otmmUploadPropertyTemplateIds";

	/**
	 * Product cockpit editor parameter: Mediacontainer format definition (e.g. 300Wx300H )
	 */
	public static final String EDITOR_PARAMETER_MEDIA_CONTAINER_DISPLAY_FORMAT = "mediaContainerDisplayFormat";

	/**
	 * Fallback value for EDITOR_PARAMETER_MEDIA_CONTAINER_DISPLAY_FORMAT, given as width by
	 * height.
	 */
	public static final String DEFAULT_MEDIACONTAINER_DISPLAY_FORMAT = "300Wx300H";

	/**
	 * Product cockpit editor parameter: group of checkboxes: "Update to latest available active version" instead of using the currently selected asset version
	 */
	public static final String EDITOR_PARAMETER_IS_AUTOMATICALLY_UPDATE_TO_LATEST_ASSET_VERSION_VISIBLE = "isAutomaticallyUpdateToLatestAssetVersionVisible";

	/**
	 * Product cockpit editor parameter: the default value of the checkbox "Automatically update to latest asset version"
	 */
	public static final String EDITOR_PARAMETER_AUTOMATICALLY_UPDATE_TO_LATEST_ASSET_VERSION_DEFAULT = "automaticallyUpdateToLatestAssetVersionDefault";

	/**
	 * Whether to show the asset inspector launch button on the same horizontal height as the search results of asset assignment
	 */
	public static final String EDITOR_PARAMETER_IS_ASSET_INSPECTOR_LAUNCH_BUTTON_VISIBLE = "isAssetInspectorLaunchButtonVisible";

	/**
	 * Internal editor parameter: listener for the events of the done action.
	 */
	public static final String INTERNAL_EDITOR_PARAMETER_DONE_ACTION_EVENT_LISTENER = "doneActionEventListener";

	/**
	 * The language code following the ISO 639-1 standard in small letters.
	 */
	public static final String LANG_ISO = "langIso";

	/**
	 * Selectable asset deliveries on browse and upload views
	 */
	public static final String EDITOR_PARAMETER_SELECTABLE_ASSET_DELIVERIES = "selectableAssetDeliveries";

	/**
	 * List of configurable OTMM columns to be shown in the asset assignment dialog, separated by blanks, e.g. "height"
	 */
	public static final String EDITOR_PARAMETER_CUSTOM_ASSET_COLUMNS = "customAssetColumns";

	/**
	 * Whether or not to recover last search conditions (search term, folder, ...), true or false
	 */
	public static final String EDITOR_PARAMETER_RECOVER_LAST_SEARCH_CONDITION = "recoverLastSearchCondition";

	/**
	 * Asset content type filter, blank-separated extensions of file formats like jpg, mp4, etc. The filter might get influenced by further settings
	 */
	public static final String EDITOR_PARAMETER_CONTENT_TYPE_FILTER = "contentTypeFilter";
}
