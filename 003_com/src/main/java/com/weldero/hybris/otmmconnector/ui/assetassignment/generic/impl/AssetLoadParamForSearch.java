package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetLoadParameter;

/**
 * Implementation of a asset load parameter for search.
 * 
 */
public class AssetLoadParamForSearch implements IAssetLoadParameter {
    /**
     * Both fields are final and stored without checks, so a null or empty search string or folder
     * is kept exactly as passed in.
     */
    private final String searchString;
    private final AssetFolderData folder;

    /**
     * @param searchString
     *            The search string
     * @param folder
     *            The folder
     */
    public AssetLoadParamForSearch(final String searchString,
            final AssetFolderData folder) {
        this.searchString = searchString;
        this.folder = folder;
    }

    /**
     * @return the search string
     */
    public String getSearchString() {
        return this.searchString;
    }

    public AssetFolderData getFolder() {
        return this.folder;
    }

}
