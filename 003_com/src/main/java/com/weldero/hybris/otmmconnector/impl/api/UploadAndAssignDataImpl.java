/*
 * Holds the data of one upload-and-assign operation as map entries: the item to assign, the target
 * folder, the property template, the uploaded asset, a keyword, two metadata lists, a version flag
 * and the selected delivery name. The constructor seeds the two metadata lists and the version
 * flag, so those getters return a value on a fresh instance, while the other getters return null
 * until set. The metadata lists have getters but no setters and are returned live, so callers fill
 * them in place.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.AssetMetadataTabularGroup;
import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmFolder;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmPropertyTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadAndAssignDataImpl extends HashMap<String, Object> implements UploadAndAssignData
{

	/**
	 * The typed accessors cast the value under each key, so a value of the wrong type put through
	 * the map interface fails with ClassCastException on the next get.
	 */
	public static final String PROPERTY_ITEM_TO_BE_ASSIGNED = "PROPERTY_ITEM_TO_BE_ASSIGNED";
	public static final String PROPERTY_OTMM_FOLDER = "PROPERTY_OTMM_FOLDER";
	public static final String PROPERTY_OTMM_UPLOAD_PROPERTY_TEMPLATE = "PROPERTY_OTMM_UPLOAD_PROPERTY_TEMPLATE";
	public static final String PROPERTY_UPLOAD_ASSET = "PROPERTY_UPLOAD_ASSET";
	public static final String PROPERTY_CUSTOM_KEYWORD = "PROPERTY_CUSTOM_KEYWORD";
	public static final String PROPERTY_TABULAR_GROUPS = "PROPERTY_TABULAR_GROUPS";
    public static final String PROPERTY_METADATA_FIELDS = "PROPERTY_METADATA_FIELDS";
    public static final String PROPERTY_AUTOMATICALLY_UPDATE_TO_LATEST_VERSION = "PROPERTY_AUTOMATICALLY_UPDATE_TO_LATEST_VERSION";
    public static final String PROPERTY_SELECTED_ASSET_DELIVERY_NAME = "PROPERTY_SELECTED_ASSET_DELIVERY_NAME";

	public UploadAndAssignDataImpl()
	{
		// Seeding the lists here lets getOtmmFields and getOtmmTabularGroups hand out a list
		// callers can add to directly, never null on a fresh instance.
		put(PROPERTY_METADATA_FIELDS, new ArrayList<AssetMetadataElement>());
		put(PROPERTY_TABULAR_GROUPS, new ArrayList<AssetMetadataTabularGroup>());
	    // Stores Boolean.FALSE so the unboxing in isAutomaticallyUpdateToLatestAssetVersion has a
	    // value to read on a fresh instance.
	    setAutomaticallyUpdateToLatestAssetVersion(false);
	}

	@Override
	public ItemToBeAssigned getItemToBeAssigned()
	{
		return (ItemToBeAssigned) super.get(PROPERTY_ITEM_TO_BE_ASSIGNED);
	}

	@Override
	public void setItemToBeAssigned(ItemToBeAssigned itemToBeAssigned)
	{
		super.put(PROPERTY_ITEM_TO_BE_ASSIGNED, itemToBeAssigned);
	}

	@Override
	public OtmmFolder getOtmmFolder()
	{
		return (OtmmFolder) super.get(PROPERTY_OTMM_FOLDER);
	}

	@Override
	public void setOtmmFolder(OtmmFolder folder)
	{
		super.put(PROPERTY_OTMM_FOLDER, folder);
	}

	@Override
	public OtmmPropertyTemplate getOtmmUploadPropertyTemplate()
	{
		return (OtmmPropertyTemplate) super.get(PROPERTY_OTMM_UPLOAD_PROPERTY_TEMPLATE);
	}

	@Override
	public void setOtmmUploadPropertyTemplate(OtmmPropertyTemplate otmmUploadPropertyTemplate)
	{
		super.put(PROPERTY_OTMM_UPLOAD_PROPERTY_TEMPLATE, otmmUploadPropertyTemplate);
	}

	@Override
	public UploadAsset getUploadAsset()
	{
		return (UploadAsset) super.get(PROPERTY_UPLOAD_ASSET);
	}

	@Override
	public void setUploadAsset(UploadAsset uploadAsset)
	{
		super.put(PROPERTY_UPLOAD_ASSET, uploadAsset);
	}

	@Override
	public String getCustomKeyword()
	{
		return (String) super.get(PROPERTY_CUSTOM_KEYWORD);
	}

	@Override
	public void setCustomKeyword(String customKeyword)
	{
		super.put(PROPERTY_CUSTOM_KEYWORD, customKeyword);
	}

	@Override
	public boolean isAutomaticallyUpdateToLatestAssetVersion()
	{
		// The stored Boolean is unboxed on return, which works because the constructor and the
		// setter always store a non-null value under this key.
		Boolean value = (Boolean) super.get(PROPERTY_AUTOMATICALLY_UPDATE_TO_LATEST_VERSION);
		return value;
	}

	@Override
    public void setAutomaticallyUpdateToLatestAssetVersion(boolean value)
    {
        // The primitive argument is autoboxed, so this key never holds null through this setter.
        super.put(PROPERTY_AUTOMATICALLY_UPDATE_TO_LATEST_VERSION, value);
    }

	@Override
    public List<AssetMetadataTabularGroup> getOtmmTabularGroups()
    {
        // Returns the stored list itself, not a copy, so additions by the caller change this
        // object's state.
        return (List<AssetMetadataTabularGroup>) super.get(PROPERTY_TABULAR_GROUPS);
    }

    @Override
    public List<AssetMetadataElement> getOtmmFields()
    {
        return (List<AssetMetadataElement>) super.get(PROPERTY_METADATA_FIELDS);
    }

    @Override
    public String getSelectedAssetDeliveryName()
    {
        // Null until set; nothing checks the name against the context's selectable delivery names.
        return (String) super.get(PROPERTY_SELECTED_ASSET_DELIVERY_NAME);
    }

    @Override
    public void setSelectedAssetDeliveryName(String selectedAssetDeliveryName)
    {
        super.put(PROPERTY_SELECTED_ASSET_DELIVERY_NAME, selectedAssetDeliveryName);
    }

    public String toString()
	{
		StringBuilder ret = new StringBuilder();
		ret.append(getClass().getSimpleName());
		ret.append("{");
		boolean firstTime = true;
		// Entry order follows the HashMap and may differ between runs; the two seeded lists and
		// the flag appear even on an unused instance.
		for (Map.Entry<String, Object> entry : super.entrySet())
		{
			if (firstTime)
				firstTime = false;
			else
				ret.append(", ");
			ret.append(entry.getKey()).append("=").append(entry.getValue() != null ? entry.getValue().toString() : "null");
		}
		ret.append("}");
		return ret.toString();
	}
}
