/*
 * Holds a search string and a selected folder, both fixed at construction because the fields are
 * final. IAssetAssignmentDialogDataConverter converts this object to and from a single string.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;

public class AssetAssignmentDialogData
{
	private final String searchString;
	private final AssetFolderData selectedFolder;

	public AssetAssignmentDialogData(final String searchString, final AssetFolderData selectedFolder)
	{
		this.searchString = searchString;
		this.selectedFolder = selectedFolder;
	}

	public String getSearchString()
	{
		return searchString;
	}

	public AssetFolderData getSelectedFolder()
	{
		return selectedFolder;
	}

}
