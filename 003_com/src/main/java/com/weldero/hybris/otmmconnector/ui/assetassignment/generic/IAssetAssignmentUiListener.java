/*
 * Callbacks the view fires on dialog open, done, cancel and restored dialog data.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

public interface IAssetAssignmentUiListener
{
	boolean checkBeforeDone();

	void done(); //really do it

	void cancel();

	void onOpen();

	void onReceiveAssetAssignmentDialogData(Object dialogData);
}
