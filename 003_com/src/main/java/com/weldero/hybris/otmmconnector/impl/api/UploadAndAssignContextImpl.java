/*
 * Keeps the upload-and-assign settings as entries of this map itself, with each typed getter and
 * setter reading or writing one string key. Getters fill in a value when a key is absent: -1 for
 * the upload size, false for the plain boolean flags, and null for the inspector-button flag and
 * for strings and lists. The UploadAndAssignData and the upload-asset list are created on first
 * read and stored, so later calls and adds share that instance. Because the class is a HashMap,
 * callers can also put raw values under these keys, and the typed getters then cast whatever they
 * find.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadAndAssignContextImpl extends HashMap<String, Object> implements UploadAndAssignContext
{

	/**
	 * Each key's string equals its constant name, so the toString output and direct map access
	 * show these same names.
	 */
	public static final String PROPERTY_UPLOAD_AND_ASSIGN_DATA = "PROPERTY_UPLOAD_AND_ASSIGN_DATA";
	public static final String PROPERTY_OTMM_UPLOAD_PROPERTY_TEMPLATE_IDS = "PROPERTY_OTMM_UPLOAD_PROPERTY_TEMPLATE_IDS";
	public static final String PROPERTY_MAX_UPLOAD_SIZE_IN_KB = "PROPERTY_MAX_UPLOAD_SIZE_IN_KB";
	public static final String PROPERTY_UPLOAD_HTML_ACCEPT_ATTRIBUTE = "PROPERTY_UPLOAD_HTML_ACCEPT_ATTRIBUTE";
	public static final String PROPERTY_OTMM_ROOT_FOLDER_ID = "PROPERTY_OTMM_ROOT_FOLDER_ID";
	public static final String PROPERTY_UPLOAD_ASSETS = "PROPERTY_UPLOAD_ASSETS";
	public static final String PROPERTY_IS_MULTI_UPLOAD_ENABLED = "PROPERTY_IS_MULTI_UPLOAD_ENABLED";
	public static final String PROPERTY_IS_AUTOMATICALLY_UPDATE_TO_LATEST_ASSET_VERSION_VISIBLE = "PROPERTY_IS_AUTOMATICALLY_UPDATE_TO_LATEST_ASSET_VERSION_VISIBLE";
	public static final String PROPERTY_IS_ASSET_INSPECTOR_LAUNCH_BUTTON_VISIBLE = "PROPERTY_IS_ASSET_INSPECTOR_LAUNCH_BUTTON_VISIBLE";
	public static final String PROPERTY_SELECTABLE_ASSET_DELIVERY_NAMES = "PROPERTY_SELECTABLE_ASSET_DELIVERY_NAMES";
	public static final String PROPERTY_CUSTOM_ASSET_COLUMNS = "PROPERTY_CUSTOM_ASSET_COLUMNS";
	public static final String PROPERTY_RECOVER_LAST_SEARCH_CONDITION = "PROPERTY_RECOVER_LAST_SEARCH_CONDITION";
	public static final String PROPERTY_CONTENT_TYPE_FILTER = "PROPERTY_CONTENT_TYPE_FILTER";

	@Override
	public UploadAndAssignData getUploadAndAssignData()
	{
		// A value stored under this key that is not an UploadAndAssignData makes this cast throw
		// ClassCastException.
		UploadAndAssignData ret = (UploadAndAssignData) get(PROPERTY_UPLOAD_AND_ASSIGN_DATA);
		if (ret == null)
		{
			ret = new UploadAndAssignDataImpl();
			// Storing the new instance means every later call returns the same object, so changes
			// made through one caller's reference are seen by all.
			put(PROPERTY_UPLOAD_AND_ASSIGN_DATA, ret);
		}
		return ret;
	}

	@Override
	public String getOtmmRootFolderId()
	{
		return (String) get(PROPERTY_OTMM_ROOT_FOLDER_ID);
	}

	@Override
	public void setOtmmRootFolderId(String otmmRootFolderId)
	{
		put(PROPERTY_OTMM_ROOT_FOLDER_ID, otmmRootFolderId);
	}

	@Override
	public String getOtmmUploadPropertyTemplateIds()
	{
		return (String) get(PROPERTY_OTMM_UPLOAD_PROPERTY_TEMPLATE_IDS);
	}

	@Override
	public void setOtmmUploadPropertyTemplateIds(String otmmUploadPropertyTemplateIds)
	{
		put(PROPERTY_OTMM_UPLOAD_PROPERTY_TEMPLATE_IDS, otmmUploadPropertyTemplateIds);
	}

	@Override
	public int getMaxUploadSizeInKB()
	{
	    Integer ret = (Integer) get(PROPERTY_MAX_UPLOAD_SIZE_IN_KB);
		// -1 signals "no limit configured"; a stored 0 is returned as 0, so callers can tell 0
		// apart from unset.
		return ret != null ? ret.intValue() : -1;
	}

	@Override
	public void setMaxUploadSizeInKB(int maxUploadSize)
	{
		put(PROPERTY_MAX_UPLOAD_SIZE_IN_KB, Integer.valueOf(maxUploadSize));
	}

	@Override
	public String getUploadHtmlAcceptAttribute()
	{
		return (String) get(PROPERTY_UPLOAD_HTML_ACCEPT_ATTRIBUTE);
	}

	@Override
	public void setUploadHtmlAcceptAttribute(String uploadHtmlAcceptAttribute)
	{
		put(PROPERTY_UPLOAD_HTML_ACCEPT_ATTRIBUTE, uploadHtmlAcceptAttribute);
	}

	@Override
	public ArrayList<UploadAsset> getUploadAssets()
	{
		// The cast needs an ArrayList under this key; any other List put there directly would
		// throw ClassCastException here.
		ArrayList<UploadAsset> ret = (ArrayList<UploadAsset>) get(PROPERTY_UPLOAD_ASSETS);
		if (ret == null)
		{
			ret = new ArrayList<UploadAsset>();
			// The list is stored before it is returned, so the live list handed out is the one
			// addUploadAsset and removeUploadAsset change.
			put(PROPERTY_UPLOAD_ASSETS, ret);
		}

		return ret;
	}

	@Override
	public void addUploadAsset(UploadAsset uploadAsset)
	{
		// Goes through getUploadAssets so the list exists even when this is the first asset.
		getUploadAssets().add(uploadAsset);
	}

	@Override
	public void removeUploadAsset(UploadAsset uploadAsset)
	{
		// ArrayList.remove(Object) drops only the first element equal to the argument and does
		// nothing if none matches.
		getUploadAssets().remove(uploadAsset);
	}

	@Override
	public boolean isMultiUploadEnabled()
	{
	    Object ret = get(PROPERTY_IS_MULTI_UPLOAD_ENABLED);
		// Treats a missing key and a non-Boolean value alike as false, so a stray String "true"
		// put in directly reads as false.
		if (ret instanceof Boolean && ((Boolean) ret).booleanValue()) return true;
		return false;
	}

	@Override
	public void setMultiUploadEnabled(boolean isMultiUploadEnabled)
	{
		put(PROPERTY_IS_MULTI_UPLOAD_ENABLED, isMultiUploadEnabled);
	}

	@Override
	public boolean isAutomaticallyUpdateToLatestAssetVersionVisible()
	{
	    Object ret = get(PROPERTY_IS_AUTOMATICALLY_UPDATE_TO_LATEST_ASSET_VERSION_VISIBLE);
		if (ret instanceof Boolean && ((Boolean) ret).booleanValue()) return true;
		return false;
	}

	@Override
	public void setAutomaticallyUpdateToLatestAssetVersionVisible(boolean isVisible)
	{
		put(PROPERTY_IS_AUTOMATICALLY_UPDATE_TO_LATEST_ASSET_VERSION_VISIBLE, isVisible);
	}

	@Override
	public Boolean isAssetInspectorLaunchButtonVisible() {
		Object value = get(PROPERTY_IS_ASSET_INSPECTOR_LAUNCH_BUTTON_VISIBLE);
		// Three states: TRUE, FALSE, or null when nothing is set, which lets callers fall back to
		// their own default.
		return (value instanceof Boolean) ? (Boolean) value : null;
	}

	@Override
	public void setAssetInspectorLaunchButtonVisible(Boolean isVisible) {
		// A null argument removes the key instead of storing null, so the map holds no null entry
		// and containsKey reports unset.
		if (isVisible != null) {
			put(PROPERTY_IS_ASSET_INSPECTOR_LAUNCH_BUTTON_VISIBLE, isVisible);
		} else {
			remove(PROPERTY_IS_ASSET_INSPECTOR_LAUNCH_BUTTON_VISIBLE);
		}

	}

	@Override
	public String getSelectableAssetDeliveryNames()
	{
		return (String) get(PROPERTY_SELECTABLE_ASSET_DELIVERY_NAMES);
	}

	@Override
	public void setSelectableAssetDeliveryNames(String assetDeliveryNames)
	{
		put(PROPERTY_SELECTABLE_ASSET_DELIVERY_NAMES, assetDeliveryNames);
	}

	@Override
	public List<?> getCustomAssetColumns()
	{
		return (List<?>) get(PROPERTY_CUSTOM_ASSET_COLUMNS);
	}

	@Override
	public void setCustomAssetColumns(List<?> customAssetColumns)
	{
		put(PROPERTY_CUSTOM_ASSET_COLUMNS, customAssetColumns);
	}

	@Override
	public boolean getRecoverLastSearchCondition()
	{
		// Boolean.TRUE.equals yields false for a missing key or a non-Boolean value without any
		// cast.
		return Boolean.TRUE.equals(get(PROPERTY_RECOVER_LAST_SEARCH_CONDITION));
	}

	@Override
	public void setRecoverLastSearchCondition(boolean recover)
	{
		put(PROPERTY_RECOVER_LAST_SEARCH_CONDITION, recover);
	}

	@Override
	public List<String> getContentTypeFilter()
	{
		List<String> filter = (List<String>) get(PROPERTY_CONTENT_TYPE_FILTER);
		// Returns a read-only view (or null when no filter is set), so the stored filter can only
		// be replaced through setContentTypeFilter.
		return filter != null ? Collections.unmodifiableList(filter) : null;
	}

	@Override
	public void setContentTypeFilter(List<String> contentTypeFilter)
	{
	    // create internal ArrayList copy of filter list
		ArrayList<String> internalCopy = new ArrayList<String>(contentTypeFilter);
		// The ArrayList copy constructor throws NullPointerException on a null argument, so
		// callers clear the filter only by putting null under the key directly; the copy keeps
		// later edits to the caller's list out of the stored filter.
		put(PROPERTY_CONTENT_TYPE_FILTER, internalCopy);
	}

	public String toString()
	{
		StringBuilder ret = new StringBuilder();
		ret.append(getClass().getSimpleName());
		ret.append("{");
		boolean firstTime = true;
		// HashMap gives no fixed entry order, so the printed order can vary; for one root folder
		// entry "42" the result is UploadAndAssignContextImpl{PROPERTY_OTMM_ROOT_FOLDER_ID=42}.
		for (Map.Entry<String, Object> entry : entrySet())
		{
			if (firstTime)
				firstTime = false;
			else
				ret.append(", ");
			// Nested values print through their own toString, so the UploadAndAssignData entry
			// expands in place.
			ret.append(entry.getKey()).append("=").append(entry.getValue() != null ? entry.getValue().toString() : "null");
		}
		ret.append("}");
		return ret.toString();
	}
}
