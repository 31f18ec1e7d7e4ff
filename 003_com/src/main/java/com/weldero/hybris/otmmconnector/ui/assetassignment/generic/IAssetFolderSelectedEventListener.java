/*
 * Callback for a folder picked in the browse tree, registered through addTreeOnSelectListener.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;

public interface IAssetFolderSelectedEventListener
{
	void onAssetFolderSelectedEvent(final AssetFolderData folderData);
}
