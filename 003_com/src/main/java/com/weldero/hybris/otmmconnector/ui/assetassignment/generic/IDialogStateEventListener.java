/*
 * Gets the target dialog state before and after a switch; registered via
 * addSwitchToUploadEventListener.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

public interface IDialogStateEventListener 
{
	public void onBeforeDialogStateChange(IAssetAssignmentView.DialogState newDialogState);
	
	public void onAfterDialogStateChange(IAssetAssignmentView.DialogState newDialogState);
}
