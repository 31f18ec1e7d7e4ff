package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetLoadParameter;

/**
 * Implementation of a asset load parameter for browse.
 * 
 */
public class AssetLoadParamForBrowse implements IAssetLoadParameter {

    /**
     * Set once in the constructor and never reassigned; no null check is made, so a null folder is
     * returned as given.
     */
    private final AssetFolderData assetFolder;

    /**
     * @param assetFolder
     *            The folder
     */
    public AssetLoadParamForBrowse(final AssetFolderData assetFolder) {
        this.assetFolder = assetFolder;
    }

    /**
     * @return the asset folder
     */
    public AssetFolderData getAssetFolder() {
        return this.assetFolder;
    }

}
