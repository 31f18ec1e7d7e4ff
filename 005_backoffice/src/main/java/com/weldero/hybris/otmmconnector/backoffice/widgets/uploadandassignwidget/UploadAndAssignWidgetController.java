/*
 * Receives an UploadAndAssignContext on the "uploadAndAssignAsset" socket, validates it, and hands
 * it to the wired done-action, turning that action's listener callbacks into widget outputs.
 * initialize must run first and stops the widget if either wired bean is missing. A validation
 * failure, or any exception thrown while handing off, goes to the exception handler and is then
 * sent on "finishedWithError" with the exception itself as payload, not an UploadAndAssignError.
 */
package com.weldero.hybris.otmmconnector.backoffice.widgets.uploadandassignwidget;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.util.DefaultWidgetController;
import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmFolder;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneAction;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.WireVariable;

/**
 * 
 * Upload and Assign Widget which can handle multiple uploads.
 *
 */
public class UploadAndAssignWidgetController extends DefaultWidgetController {

	private static final Log LOG = LogFactory.getLog(UploadAndAssignWidgetController.class);

	@WireVariable("galretor.exceptionHandler")
	private IExceptionHandler exceptionHandler;
	
	@WireVariable("galretor.doneAction")
	private IDoneAction doneAction;
	
	@Override
	public void initialize(Component comp) {
		super.initialize(comp);
		// Failing at setup makes a wiring problem show at once, rather than as a
		// NullPointerException on the first socket event.
		if (exceptionHandler == null) {
			throw new OtmmRuntimeException("No exceptionHandler. @WireVariable(\"galretor.exceptionHandler\") seems not to work.");
		}
		if (doneAction == null) {
			throw new OtmmRuntimeException("No doneAction. @WireVariable(\"galretor.doneAction\") seems not to work.");
		}
	}

	@SocketEvent(socketId = "uploadAndAssignAsset")
	public void uploadAndAssignAsset(final UploadAndAssignContext uploadAndAssignContext) {
		try {
			checkInputParameters(uploadAndAssignContext);
			// The listener may be called after this method returns; each callback emits on the
			// output socket of the same name. finishedSuccessfully and sendToBackground forward
			// the original context, while finishedWithError forwards the error object it is given.
			doneAction.uploadAndAssignAsset(uploadAndAssignContext, new IDoneActionEventListener() {
				
				@Override
				public void finishedSuccessfully() {
					sendOutput("finishedSuccessfully", uploadAndAssignContext);
				}
				
				@Override
				public void finishedWithError(UploadAndAssignError uploadAndAssignError) {
					sendOutput("finishedWithError", uploadAndAssignError);
				}
				
				@Override
				public void sendToBackground() {
					sendOutput("sendToBackground", uploadAndAssignContext);
				}
			});
		}
		catch (Exception e) {
			exceptionHandler.handleException(null, e, null);
			sendOutput("finishedWithError", e);
		}
	}

	/**
	 * Throws at the first gap, in this order: item, its model, non-empty attribute id, folder,
	 * non-empty folder asset id, then at least one upload asset. A null context or null upload
	 * data raises a NullPointerException instead, which the caller's catch treats like any other
	 * failure.
	 */
	private void checkInputParameters(UploadAndAssignContext uploadAndAssignContext) {
		ItemToBeAssigned itemToBeAssigned = uploadAndAssignContext.getUploadAndAssignData().getItemToBeAssigned();
		if (itemToBeAssigned == null) {
			throw new OtmmRuntimeException("Missing " + ItemToBeAssigned.class.getSimpleName() + " at " + UploadAndAssignContext.class.getSimpleName() + ".");
		}
		if (itemToBeAssigned.getItemModel() == null) {
			throw new OtmmRuntimeException("Missing ItemModel at " + ItemToBeAssigned.class.getSimpleName() + " at " + UploadAndAssignContext.class.getSimpleName() + ".");
		}
		if (itemToBeAssigned.getAttributeId() == null || itemToBeAssigned.getAttributeId().isEmpty()) {
			throw new OtmmRuntimeException("Missing AttributeId at " + ItemToBeAssigned.class.getSimpleName() + " at " + UploadAndAssignContext.class.getSimpleName() + ".");
		}
		OtmmFolder otmmFolder = uploadAndAssignContext.getUploadAndAssignData().getOtmmFolder();
		if (otmmFolder == null) {
			throw new OtmmRuntimeException("Missing " + OtmmFolder.class.getSimpleName() + " at " + UploadAndAssignContext.class.getSimpleName() + ".");
		}
		if (otmmFolder.getFolderAssetId() == null || otmmFolder.getFolderAssetId().isEmpty()) {
			throw new OtmmRuntimeException("Missing FolderAssetId at " + OtmmFolder.class.getSimpleName() + " at " + UploadAndAssignContext.class.getSimpleName() + ".");
		}
		UploadAsset uploadAsset = uploadAndAssignContext.getUploadAndAssignData().getUploadAsset();
		Collection<UploadAsset> uploadAssets = uploadAndAssignContext.getUploadAssets();
		// Either source is enough: a single asset on the data, or a non-empty collection on the
		// context. For example, no single asset and an empty collection throws, while no single
		// asset and one collected asset passes.
		if (uploadAsset == null && (uploadAssets == null || uploadAssets.isEmpty())) {
			throw new OtmmRuntimeException("Missing " + UploadAsset.class.getSimpleName() + " at " + UploadAndAssignContext.class.getSimpleName() + ".");
		}
	}
}
