package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.exceptions.UploadAndAssignErrorsException;
import com.weldero.hybris.otmmconnector.facade.AssignmentInfo;
import com.weldero.hybris.otmmconnector.service.IAssetAssignmentService;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneAction;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IUiHelperService;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import de.hybris.platform.servicelayer.user.UserService;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * The cockpit's <i>Done</i> action of the asset assignment wizard: it assigns the selected assets, or uploads
 * the file and assigns the new asset, through the asset assignment service for the current user, and waits
 * for the results before the wizard closes. Then it tells the listener: finished successfully, or finished with
 * the error, which the exception handler has shown.
 */
public class DoneAction implements IDoneAction {

	private static final Log LOG = LogFactory.getLog(DoneAction.class);

	private IAssetAssignmentService assetAssignmentService;

	private IUiHelperService uiHelperService;

	private UserService userService;

	private IExceptionHandler exceptionHandler;

	@Required
	public void setAssetAssignmentService(final IAssetAssignmentService assetAssignmentService) {
		this.assetAssignmentService = assetAssignmentService;
	}

	@Required
	public void setUiHelperService(final IUiHelperService uiHelperService) {
		this.uiHelperService = uiHelperService;
	}

	@Required
	public void setUserService(final UserService userService) {
		this.userService = userService;
	}

	@Required
	public void setExceptionHandler(final IExceptionHandler exceptionHandler) {
		this.exceptionHandler = exceptionHandler;
	}

	/**
	 * Assigns the assets with the same assignment info one after the other, in their order, so that each finds the
	 * attribute as the one before left it; the first failure ends the assignment.
	 */
	@Override
	public void assignAssets(final List<OTAssetVO> assets, final AssignmentInfo assignmentInfo, final IDoneActionEventListener doneActionEventListener) {
		final String userId = userService.getCurrentUser().getUid();
		waitAndTell(() -> {
			for (final OTAssetVO asset : assets) {
				uiHelperService.callFutureGet(assetAssignmentService.performSynchronousAssetAssignment(asset, assignmentInfo, userId));
			}
		}, doneActionEventListener);
	}

	@Override
	public void uploadAndAssignAsset(final UploadAndAssignContext uploadAndAssignContext, final IDoneActionEventListener doneActionEventListener) {
		final String userId = userService.getCurrentUser().getUid();
		waitAndTell(() -> uiHelperService.callFutureGet(
				assetAssignmentService.performSynchronousUploadAndAssignAsset(uploadAndAssignContext.getUploadAndAssignData(), userId)),
				doneActionEventListener);
	}

	private void waitAndTell(final Runnable work, final IDoneActionEventListener doneActionEventListener) {
		try {
			work.run();
		} catch (final Exception e) {
			exceptionHandler.handleException(null, e, null);
			final UploadAndAssignError uploadAndAssignError;
			if (e instanceof UploadAndAssignErrorsException) {
				uploadAndAssignError = ((UploadAndAssignErrorsException) e).getUploadAndAssignError();
			} else {
				uploadAndAssignError = new UploadAndAssignError();
				uploadAndAssignError.setGeneralError(e);
			}
			doneActionEventListener.finishedWithError(uploadAndAssignError);
			return;
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("waitAndTell(): finished successfully");
		}
		doneActionEventListener.finishedSuccessfully();
	}
}
