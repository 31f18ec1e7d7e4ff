/*
 * Upload request data that is itself a Map with String keys. It has typed accessors for the item
 * to assign, target folder, property template, upload asset, keyword, latest-version flag, chosen
 * delivery name and metadata.
 */
package com.weldero.hybris.otmmconnector.api;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmFolder;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmPropertyTemplate;

import java.util.List;
import java.util.Map;

/**
 * Because it extends Map, extra untyped entries can travel with the typed values. The interface
 * does not say whether the typed accessors read the same entries.
 */
public interface UploadAndAssignData extends Map<String, Object> {

    public ItemToBeAssigned getItemToBeAssigned();

    public void setItemToBeAssigned(final ItemToBeAssigned value);

    public OtmmFolder getOtmmFolder();

    public void setOtmmFolder(final OtmmFolder value);

    public OtmmPropertyTemplate getOtmmUploadPropertyTemplate();

    public void setOtmmUploadPropertyTemplate(final OtmmPropertyTemplate value);

    public UploadAsset getUploadAsset();

    public void setUploadAsset(final UploadAsset asset);

    public String getCustomKeyword();

    public void setCustomKeyword(String keyword);

    public boolean isAutomaticallyUpdateToLatestAssetVersion();

    public void setAutomaticallyUpdateToLatestAssetVersion(boolean automaticallyUpdate);

    /**
     * Metadata fields and tabular groups have getters but no setters, so this interface only
     * changes them through the returned lists.
     */
    public List<AssetMetadataElement> getOtmmFields();

    public List<AssetMetadataTabularGroup> getOtmmTabularGroups();

    public String getSelectedAssetDeliveryName();

    public void setSelectedAssetDeliveryName(String assetDelivery);
}
