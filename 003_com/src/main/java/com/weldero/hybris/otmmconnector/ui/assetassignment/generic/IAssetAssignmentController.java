package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetListData;
import com.weldero.hybris.otmmconnector.ui.generic.IMessageListener;

/**
 * GUI toolkit independent controller for the OTMM asset assignment GUI. It controls how assets are assigned in Hybris. This is a facade for the underlying OTMM webservice calls to the UI layer.
 * 
 */
public interface IAssetAssignmentController extends IMessageListener
{
	/**
	 * Loads the subfolders of the given otmmFolderData and creates the model objects for it.
	 * 
	 * @param otmmFolderData
	 *           Parent folder whose children should be loaded.
	 */
	public void lazyChildrenLoad(AssetFolderData otmmFolderData) throws Exception;

	/**
	 * Loads the assets that match the given <tt>assetLoadParameter</tt> and creates the model objects for it.
	 * 
	 * @param assetLoadParameter
	 *           The IAssetLoadParameter instance returned by the event object from the UI toolkit.
	 * @param assetListToFill
	 *           The asset list to which the matching assets (if available) should be added.
	 */
	public void loadOtmmAssets(IAssetLoadParameter assetLoadParameter, AssetListData assetListToFill) throws Exception;
}
