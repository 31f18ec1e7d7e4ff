package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;

/**
 * This interface is used by the asset assignment controller. It callbacks the UI toolkit with results of the done action.
 */
public interface IDoneActionEventListener
{
	/**
	 * The error callback carries an UploadAndAssignError; sendToBackground is a third outcome,
	 * separate from success and failure.
	 */
	void finishedSuccessfully();

	void finishedWithError(UploadAndAssignError error);

	void sendToBackground();
}
