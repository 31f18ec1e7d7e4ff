/*
 * Declares the toolkit-neutral view of the asset assignment dialog, which switches between
 * browsing OTMM assets and uploading a new one. A controller configures it through setters and
 * init methods, registers event listeners through the add methods, and reads the user's choices
 * back: search text, selected folder, selected assets, upload template, asset delivery and the
 * update-to-latest flag. Dialog state can also be stored and recalled as a string keyed by the
 * search string.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetDeliveryData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetListData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateListData;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import java.net.URL;
import java.util.List;

public interface IAssetAssignmentView
{
	public void setAssetListBoxForBrowseViewPageSize(int assetListboxPageSize);

	/**
	 * Receives the root folder, the IAssetAssignmentController whose lazyChildrenLoad declares
	 * loading a folder's subfolders, and the handler for exceptions.
	 */
	public void initAssetTreeModelForBrowseTree(AssetFolderData otmmRootFolderData,
			IAssetAssignmentController otmmAssetAssignmentController, IExceptionHandler exceptionHandler);

	public void setFolder(AssetFolderData folder);

	void setUploadTemplateListData(UploadTemplateListData uploadTemplateListData);

	void setUploadButtonVisible(boolean visible);

	void uploadAssetToHybris();

	UploadAsset getAssetForUpload();

	/**
	 * Gets the same controller type, whose loadOtmmAssets fills an AssetListData from an
	 * IAssetLoadParameter.
	 */
	void initAssetListModelForBrowseView(AssetListData assetList, IAssetAssignmentController otmmAssetAssignmentController,
			IAssetLoadParameter assetLoadParameter, IAssetAssignmentUiSettings uiSettings,
			IExceptionHandler exceptionHandler);

	void setBrowseTreeFirstTreeItemOpen(boolean BrowseTreeFirstTreeItemOpen);

	void setBrowseTreeFirstTreeItemSelected(boolean BrowseTreeFirstTreeItemSelected);

	void setBrowseTreeItemOpenAndSelected(String folderId);

	void addStartSearchEventListener(IStartSearchEventListener startSearchEventListener);

	String getSearchText();

	void addTreeOnSelectListener(IAssetFolderSelectedEventListener assetFolderSelectedEventListener);

	AssetFolderData getSelectedAssetFolderData();

	void setSearchTextBoxText(String searchTextBoxValue);

	DialogState getDialogState();

	/**
	 * Moves between the two DialogState values; IDialogStateEventListener instances added with
	 * addSwitchToUploadEventListener declare before and after callbacks that receive the new
	 * state.
	 */
	void switchDialogState(DialogState dialogState);

	void addSwitchToUploadEventListener(IDialogStateEventListener dialogStateEventListener);

	void addCancelUploadEventListener(ICancelUploadEventListener cancelUploadEventListener);

	void setSearchTextBoxFocus(boolean focus);

	int getBrowseTreeSelectedCount();

	void setBrowseTreeFocus(boolean finalFocus);

	void setCustomKeywordTextboxFocus(boolean focus);


	String getCustomKeyword();

	List<AssetData> getSelectedAssets();

	UploadTemplateData getSelectedUploadTemplate();

	void setAssetAssignmentUiListener(IAssetAssignmentUiListener listener);

	void setOtmmLoginUrlForIframeApproach(URL otmmLoginUrlForIframeApproach);

	void setMaxUploadSizeInKBAndHtmlAcceptAttribute(int maxUploadSizeInKB, String uploadHtmlAcceptAttribute);

	boolean isAutomaticallyUpdateToLatestAssetVersionEnabled();

	AssetDeliveryData getSelectedAssetDelivery();

	void setAutomaticallyUpdateToLatestAssetVersionEnabled(boolean enabled);

	void setAutomaticallyUpdateToLatestAssetVersionVisible(boolean isAutomaticallyUpdateToLatestAssetVesionVisible);

	void performJavaScriptOtmmSso(URL ssoUrl);

	void setAssetInspectorLaunchButtonVisible(boolean visible);

	/**
	 * All three dialog-data methods take the search string as their key;
	 * IAssetAssignmentUiListener, set via setAssetAssignmentUiListener, has the matching
	 * onReceiveAssetAssignmentDialogData callback taking an Object.
	 */
	void rememberAssetAssignmentDialogData(String searchString, String transferObjectString);

	void triggerAssetAssignmentDialogData(String searchString);

	void clearAssetAssignmentDialogData(String searchString);

	void showBusy(String message);

	void clearBusy();

	void closeAssetAssignmentDialog();

	/**
	 * Registers a listener told of each asset together with its new selected flag.
	 */
	void addAssetSelectionListener(IAssetSelectionListener assetSelectionListener);

	void setAssetSelectedHeaderText(String value);

	void refreshCheckboxesOfCurrentPage();

	void setSelectAllAssetsCheckboxChecked(boolean isChecked);

	void setMultiSelectEnabled(boolean multiSelectEnbaled);

	/**
	 * The IAssetTableListener registered here also declares onPaging with a page number, alongside
	 * the select-all callback.
	 */
	void addSelectAllAssetsCheckboxListener(IAssetTableListener selectAllAssetsCheckboxListener);

	List<AssetData> getAssetsOfCurrentPage();

	void initShortcuts();

	/**
	 * Takes delivery choices of the kind IUiHelperService.createAssetDeliveryData returns.
	 */
	void setSelectableAssetDeliveryDefs(List<AssetDeliveryData> otmmAssetDeliveryDefs);
	void setCustomAssetColumns(List<OtmmAssetColumn> futureCustomAssetColumns);


	/**
	 * Enum to store the two states: Browse-Asset-View, Asset-Upload-View.
	 */
	public static enum DialogState
	{
		ASSET_SELECT_STATE, ASSET_UPLOAD_STATE;
	}
	
	/**
	 * Enum for all trigger components of the AddOn 
	 * when using MessageSourceResolvable and MessageSourceAccessor
	 * to determine the translated string values 
	 *
	 */
	public static enum MessageComponentKey
	{
		CUSTOM_KEYWORD;
	}
}
