/*
 * Callback for leaving an upload, given a folder, registered through addCancelUploadEventListener.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;

public interface ICancelUploadEventListener
{
	void onCancelUploadEvent(final AssetFolderData folderData);
}
