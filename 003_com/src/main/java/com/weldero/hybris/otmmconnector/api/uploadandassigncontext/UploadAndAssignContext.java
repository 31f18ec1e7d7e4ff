package com.weldero.hybris.otmmconnector.api.uploadandassigncontext;

import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.api.UploadAsset;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Represents the context of an upload and assign operation. Instances of this class are used to control the upload and assign process
 * via the API and are passed to the upload and assign handler to communicate and store information relevant for these actions. Users
 * who want to change the behaviour of the upload and assign process should consider providing and/or modifying and instance of this
 * class.
 * 
 */
public interface UploadAndAssignContext extends Map<String, Object>
{
	/**
	 * Besides these typed accessors, the context is itself a Map, so extra entries can be stored
	 * under any String key.
	 */
	public UploadAndAssignData getUploadAndAssignData();

	public String getOtmmRootFolderId();

	public void setOtmmRootFolderId(String otmmRootFolderId);

	public String getOtmmUploadPropertyTemplateIds();

	public void setOtmmUploadPropertyTemplateIds(String otmmUploadPropertyTemplateIds);

	/**
	 * The limit is in kilobytes, not bytes. For example, 2048 allows files up to 2048 KB.
	 */
	public int getMaxUploadSizeInKB();

	public void setMaxUploadSizeInKB(int maxUploadSizeInKB);

	public String getUploadHtmlAcceptAttribute();

	public void setUploadHtmlAcceptAttribute(final String uploadHtmlAcceptAttribute);

	public Collection<UploadAsset> getUploadAssets();

	public void addUploadAsset(UploadAsset asset);

	public void removeUploadAsset(UploadAsset asset);

	public boolean isMultiUploadEnabled();

	public void setMultiUploadEnabled(boolean multiUploadEnabled);

	public boolean isAutomaticallyUpdateToLatestAssetVersionVisible();

	public void setAutomaticallyUpdateToLatestAssetVersionVisible(boolean automaticallyUpdateToLatestAssetVersionVisible);

	/**
	 * Unlike the other flags this returns a Boolean, so it may be null. Unboxing a null result
	 * into a boolean throws NullPointerException.
	 */
	public Boolean isAssetInspectorLaunchButtonVisible();

	public void setAssetInspectorLaunchButtonVisible(Boolean assetInspectorLaunchButtonVisible);

	/**
	 * Used to get all relative Ids of asset DeliveryOptions that should be used when delivering assets to OTMM. From number of
	 * available DeliveryOptions only these DeliveryOptions will be used which have their IDs provided with this context.
	 * 
	 */
	public String getSelectableAssetDeliveryNames();

	/**
	 * The names are passed as a single String, the same way as the upload property template ids.
	 */
	public void setSelectableAssetDeliveryNames(String selectableAssetDeliveryNames);

	/** Sets the custom columns used in the popup view */
	@Deprecated
	public void setCustomAssetColumns(List<?> customAssets);

	/** Returns the custom columns used in the popup view */
	@Deprecated
	public List<?> getCustomAssetColumns();

	/**
	 * This boolean getter uses the get prefix, not is, unlike the other flags here.
	 */
	public boolean getRecoverLastSearchCondition();

	public void setRecoverLastSearchCondition(boolean recoverLastSearchCondition);

	public List<String> getContentTypeFilter();

	public void setContentTypeFilter(List<String> contentTypeFilter);

}
