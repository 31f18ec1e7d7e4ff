package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.facade.AssignmentInfo;

import java.util.List;

/**
 * This interface concretes the done action from the asset assignment dialog. This is a strategy pattern. Depending on the context (product cockpit editor or backoffice) the action need different
 * behavior.
 */
public interface IDoneAction
{
	/**
	 * Assigns the assets.
	 * 
	 * @param assetsToAssign
	 *           The assets that should be assigned to hybris.
	 * @param assignmentInfo
	 *           Assignment info containing of the context (product cockpit or backoffice) and the item / the container attribute that is assigned to.
	 * @param doneActionEventListener
	 *           Event listener, so that the UI can be updated.
	 * @throws Exception
	 */
	void assignAssets(final List<OTAssetVO> assetsToAssign, final AssignmentInfo assignmentInfo,
			final IDoneActionEventListener doneActionEventListener) throws Exception;

	/**
	 * Uploads and assigns an asset.
	 * 
	 * @param uploadAndAssignContext
	 *           The context of the asset that should be uploaded and assigned to hybris.
	 * @param doneActionEventListener
	 *           Event listener, so that the UI can be updated.
	 * @throws Exception
	 */
	void uploadAndAssignAsset(final UploadAndAssignContext uploadAndAssignContext, final IDoneActionEventListener doneActionEventListener)
			throws Exception;
}
