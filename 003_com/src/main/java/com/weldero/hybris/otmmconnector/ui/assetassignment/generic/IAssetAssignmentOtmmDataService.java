/*
 * Declares the OTMM data access used by the asset assignment dialog: lazily loading a folder's
 * child folders and assets, filling an asset list from load parameters, a first search within a
 * folder, and reading a folder's summary. Every method takes the OtmmSession from its caller.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetListData;

import java.util.List;

public interface IAssetAssignmentOtmmDataService
{
	public void lazyChildFoldersLoad(AssetFolderData otmmFolderData, OtmmSession otmmSession) throws Exception;

	public void lazyAssetsLoad(AssetFolderData otmmFolderData, List<String> contentTypeFilter, OtmmSession otmmSession) throws Exception;

	public void loadOtmmAssets(IAssetLoadParameter assetLoadParameter, AssetListData assetListToFill, List<String> contentTypeFilter, OtmmSession otmmSession)
			throws Exception;

	public AssetListData searchOtmmAssetFirstTime(String searchString, String folderId, List<String> contentTypeFilter,
			OtmmSession otmmSession) throws Exception;

	public FolderData getFolderData(String otmmRootFolderId, OtmmSession otmmSession);

	/**
	 * Mutable holder with public fields, returned by getFolderData.
	 */
	static class FolderData
	{
		public String name;
		public long assetCount;
	}
}
