/*
 * Starts asset assignments or uploads as background work and tracks them through a modal
 * processing window until they end. assignAssets and uploadAndAssignAsset each obtain one Future.
 * It comes either from a single service call or from the multiple-jobs service running one Job per
 * asset or file, and is then handed to showProcessingWindowAndStartTimer. A timer listener polls
 * that Future and, once it is done, closes the window and reports success or error to the caller's
 * listener. A run-in-background listener instead closes the window and hands off without waiting.
 * Both listeners and the window start lock one per-call Mutex, so their bodies do not interleave.
 */
package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;
import com.weldero.hybris.otmmconnector.backoffice.messages.ProcessingWindowComposer;
import com.weldero.hybris.otmmconnector.backoffice.services.IZulComponentFactoryService;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.exceptions.UploadAndAssignErrorsException;
import com.weldero.hybris.otmmconnector.facade.AssignmentInfo;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.impl.api.UploadAndAssignDataImpl;
import com.weldero.hybris.otmmconnector.service.AssetAssignmentResponse;
import com.weldero.hybris.otmmconnector.service.IAssetAssignmentService;
import com.weldero.hybris.otmmconnector.service.multiplejobs.IMultipleJobsService;
import com.weldero.hybris.otmmconnector.service.multiplejobs.Job;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneAction;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IUiHelperService;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import de.hybris.platform.servicelayer.user.UserService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Window;

/**
 * Implementation of <i>Done</i> action (clicking the <i>Ok</i> button in the asset assignment window).
 * It calls the asset assignment service asynchronously and meanwhile displays a processing window.
 * When the asynchronous assignment is finished, <code>DoneActionEventListener.finishedSuccessfully()</code> or
 * <code>DoneActionEventListener.finishedWithError()</code>, respectively, is called to do the necessary
 * clean up activities.
 *
 */
public class DoneAction implements IDoneAction {

	private static final Log LOG = LogFactory.getLog(DoneAction.class);

	/**
	 * Supplies the parallelism limits and polling intervals passed to the multiple-jobs service,
	 * with separate values for assignments and uploads.
	 */
	private IAssetAssignmentUiSettings settings;

	private IZulComponentFactoryService zulComponentFactoryService;

	private IAssetAssignmentService assetAssignmentService;

	private IMultipleJobsService multipleJobsService;

	private UserService userService;

	private IExceptionHandler exceptionHandler;

	private IUiHelperService uiHelperService;

	@Required
	public void setSettings(IAssetAssignmentUiSettings settings) {
		this.settings = settings;
	}

	@Required
	public void setZulComponentFactoryService(IZulComponentFactoryService zulComponentFactoryService) {
		this.zulComponentFactoryService = zulComponentFactoryService;
	}

	@Required
	public void setAssetAssignmentService(IAssetAssignmentService assetAssignmentService) {
		this.assetAssignmentService = assetAssignmentService;
	}

	@Required
	public void setMultipleJobsService(IMultipleJobsService multipleJobsService) {
		this.multipleJobsService = multipleJobsService;
	}

	@Required
	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	@Required
	public void setExceptionHandler(IExceptionHandler exceptionHandler) {
		this.exceptionHandler = exceptionHandler;
	}

	@Required
	public void setUiHelperService(IUiHelperService uiHelperService) {
		this.uiHelperService = uiHelperService;
	}

	/**
	 * The asset list must not be empty: with fewer than two assets the code reads assets.get(0),
	 * so an empty list throws before any window opens.
	 */
	public void assignAssets(List<OTAssetVO> assets, AssignmentInfo assignmentInfo, IDoneActionEventListener doneActionEventListener) throws Exception {

		if(LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder()
					.append("assignAsset: ENTER assets=")
					.append(assets)
					.append(", assignmentInfo=")
					.append(assignmentInfo)
					.toString());
		}

		// The current user's uid is read here and passed to the services together with the work.
		final String userId = userService.getCurrentUser().getUid();

		final Future<?> future;
		// Example: three assets become three Jobs run at most
		// getMaxNumberOfParallelAssetAssignments() at a time, and the jobs are checked every
		// getTimeIntervallToCheckRunningAssetAssignment(). A single asset skips the job machinery
		// and calls the service directly.
		if(assets.size() > 1) {
			Collection<Job<AssetAssignmentResponse>> jobs = createJobsForMultipleAssignments(assets, assignmentInfo);
			future = multipleJobsService.executeJobs(jobs, userId, settings.getMaxNumberOfParallelAssetAssignments(), settings.getTimeIntervallToCheckRunningAssetAssignment());
		} else {
			future = assetAssignmentService.performSynchronousAssetAssignment(assets.get(0), assignmentInfo, userId);
		}
		// The window opens only after the work has been started, so the Future may already be done
		// at the first timer tick.
		showProcessingWindowAndStartTimer(
				future,
				Labels.getLabel("processingwindow.message_for_asset_assignment"),
				doneActionEventListener);

		if(LOG.isTraceEnabled()) {
			LOG.trace("assignAsset: LEAVE");
		}
	}

	/**
	 * Builds one Job per asset, named after it (for example "Assignment of asset 'x.jpg'"). Every
	 * job shares the same assignmentInfo. A job calls the service only when the multiple-jobs
	 * service invokes startJob and supplies an OtmmSession.
	 */
	private Collection<Job<AssetAssignmentResponse>> createJobsForMultipleAssignments(List<OTAssetVO> assets, AssignmentInfo assignmentInfo) {

		final ArrayList<Job<AssetAssignmentResponse>> jobs = new ArrayList<>();
		for(final OTAssetVO asset : assets) {
			jobs.add(new Job<AssetAssignmentResponse>(new StringBuilder()
					.append("Assignment of asset '")
					.append(asset.getAssetName())
					.append("'")
					.toString()) {

				public Future<AssetAssignmentResponse> startJob(OtmmSession otmmSession) {
					// Uses the service overload that takes the session handed in by the job runner
					// rather than a user id.
					return assetAssignmentService.performSynchronousAssetAssignment(asset, assignmentInfo, otmmSession);
				}
			});
		}

		return jobs;
	}

	@Override
	public void uploadAndAssignAsset(UploadAndAssignContext uploadAndAssignContext, IDoneActionEventListener doneActionEventListener) throws Exception {

		if(LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder()
					.append("uploadAndAssignAsset(): ENTER uploadAndAssignContext=")
					.append(uploadAndAssignContext)
					.toString());
		}

		final String userId = userService.getCurrentUser().getUid();

		final Future<?> future;
		// A null or empty upload list means the context's data is sent as is in one call; any
		// non-empty list, even one with a single file, goes through the job path.
		if(uploadAndAssignContext.getUploadAssets() == null || uploadAndAssignContext.getUploadAssets().isEmpty()) {
			future = assetAssignmentService.performSynchronousUploadAndAssignAsset(
					uploadAndAssignContext.getUploadAndAssignData(),
					userId);
		} else {
			Collection<Job<AssetAssignmentResponse>> jobs =
					createJobsForMultipleUploads(
							uploadAndAssignContext.getUploadAndAssignData(),
							uploadAndAssignContext.getUploadAssets());

			// Uses the upload-specific parallelism limit and check interval, not the assignment
			// ones.
			future = multipleJobsService.executeJobs(
						jobs,
						userId,
						settings.getMaxNumberOfParallelUploadsPerUploadProcess(),
						settings.getTimeIntervallToCheckRunningUploads());
		}

		showProcessingWindowAndStartTimer(
				future,
				Labels.getLabel("processingwindow.message_for_asset_upload_and_assignment"),
				doneActionEventListener);

		if(LOG.isTraceEnabled()) {
			LOG.trace("uploadAndAssignAsset(): LEAVE");
		}
	}

	/**
	 * Gives each file its own UploadAndAssignData. The new object starts from the shared entries
	 * via putAll and then receives this file's UploadAsset, so setting the asset for one job never
	 * changes another job's data.
	 */
	private Collection<Job<AssetAssignmentResponse>> createJobsForMultipleUploads(final UploadAndAssignData uploadAndAssignData, Collection<UploadAsset> uploadAssets) {

		final ArrayList<Job<AssetAssignmentResponse>> jobs = new ArrayList<>();

 		for(final UploadAsset uploadAsset : uploadAssets) {

 			final UploadAndAssignData newUploadAndAssignData = new UploadAndAssignDataImpl();
 			newUploadAndAssignData.putAll(uploadAndAssignData);
			newUploadAndAssignData.setUploadAsset(uploadAsset);

 			jobs.add(new Job<AssetAssignmentResponse>(new StringBuilder()
					.append("Upload of file '")
					.append(uploadAsset.getName())
					.append("'")
					.toString()) {
				public Future<AssetAssignmentResponse> startJob(OtmmSession otmmSession) {
					return assetAssignmentService.performSynchronousUploadAndAssignAsset(newUploadAndAssignData, otmmSession);
				}
				});
 		}

		return jobs;
	}

	/**
	 * Serves both as the lock object and as the flag that records whether the user chose to run in
	 * the background; once the flag is set, the timer listener ignores the Future.
	 */
	private static class Mutex {
		private boolean hasRunInBackgroundBeenTriggered = false;
		public boolean hasRunInBackgroundBeenTriggered() {
			return hasRunInBackgroundBeenTriggered;
		}
		public void setHasRunInBackgroundBeenTriggered(boolean hasRunInBackgroundBeenTriggered) {
			this.hasRunInBackgroundBeenTriggered = hasRunInBackgroundBeenTriggered;
		}
	}

	/**
	 * Opens the processing window and registers two listeners on its composer: a periodic timer
	 * check and a run-in-background action. The composer must be stored on the window under the
	 * attribute "processingWindowComposer", otherwise the cast or the calls on it fail.
	 */
	private void showProcessingWindowAndStartTimer(
			final Future<?> future,
			final String processingMessage,
			final IDoneActionEventListener doneActionEventListener) {

		if(LOG.isTraceEnabled()) {
			LOG.trace("showProcessingWindowAndStartTimer: ENTER");
		}

		// A new Mutex per call keeps the state of separate processing windows apart.
		final Mutex mutex = new Mutex();

		final Window processingWindow = zulComponentFactoryService.createProcessingWindow();

		final ProcessingWindowComposer processingWindowComposer = (ProcessingWindowComposer) processingWindow.getAttribute("processingWindowComposer");

		processingWindowComposer.setProcessingLabel(processingMessage);

		processingWindowComposer.addTimerEventListener(new EventListener<Event>() {

			@Override
			public void onEvent(Event event) throws Exception {
				try {

					boolean hasFinishedSuccessfully = false;

					synchronized (mutex) {

						if(LOG.isDebugEnabled()) {
							LOG.debug(new StringBuilder()
									.append("showProcessingWindowAndStartTimer: Timer event: future.isDone()=")
									.append(future.isDone())
									.append(", future.isCancelled()=")
									.append(future.isCancelled())
									.toString());
						}

						// When run in background was chosen first, a finished Future is
						// deliberately not reported here; sendToBackground has already been called
						// instead.
						if(!mutex.hasRunInBackgroundBeenTriggered()) {

							// While the Future is still running, this tick does nothing and the
							// next tick checks again.
							if(future.isDone() || future.isCancelled()) {

								// The timer is stopped and the window detached before
								// callFutureGet, so even when that call throws, the window is
								// closed and the timer does not fire again.
								processingWindowComposer.stopTimer();
								processingWindowComposer.detachZkComponents();
								// If this call throws, hasFinishedSuccessfully stays false and the
								// outer catch reports the failure as an error.
								uiHelperService.callFutureGet(future);
								hasFinishedSuccessfully = true;
							}
						}
					}

					// The success callback runs outside the lock, so listener work does not block
					// the run-in-background handler.
					if(hasFinishedSuccessfully) {

						refreshEditorArea();

						// A failure inside finishedSuccessfully is only logged, so it is never
						// reported back to the listener as a failed assignment.
						try {
							doneActionEventListener.finishedSuccessfully();
						} catch(Exception e) {
							LOG.error("showProcessingWindowAndStartTimer: ", e);
						}
					}

				} catch(Exception e) {

					// The exception is passed to the handler first and then mapped to an
					// UploadAndAssignError. That is either the error carried by an
					// UploadAndAssignErrorsException, or a new one holding the exception as its
					// general error.
					exceptionHandler.handleException(null, e, null);

					UploadAndAssignError uploadAndAssignError;
					if(e instanceof UploadAndAssignErrorsException) {
						uploadAndAssignError = ((UploadAndAssignErrorsException) e).getUploadAndAssignError();
					} else {
						uploadAndAssignError = new UploadAndAssignError();
						uploadAndAssignError.setGeneralError(e);
					}

					try {
						doneActionEventListener.finishedWithError(uploadAndAssignError);
					} catch(Exception e2) {
						LOG.error("showProcessingWindowAndStartTimer: ", e2);
					}
				}
			}
		});
		// Fires when the user chooses to run in the background. It leaves the work running and
		// only closes the window and notifies the listener.
		processingWindowComposer.addRunInBackgroundListener(new EventListener<Event>() {

			@Override
			public void onEvent(Event event) throws Exception {

				try {
					synchronized (mutex) {

						if(LOG.isDebugEnabled()) {
							LOG.debug("showProcessingWindowAndStartTimer: Run in background has been triggered");
						}

						// The flag is set while the lock is held, so a timer tick waiting for the
						// lock finds it set and skips the completion path.
						mutex.setHasRunInBackgroundBeenTriggered(true);

						processingWindowComposer.setRunInBackgroundButtonDisabled(true);

						processingWindowComposer.stopTimer();
						processingWindowComposer.detachZkComponents();

						try {
							doneActionEventListener.sendToBackground();
						} catch(Exception e) {
							LOG.error("showProcessingWindowAndStartTimer: ", e);
						}
					}

				} catch(Exception e) {

					exceptionHandler.handleException(null, e, null);

				}
			}
		});

		// Showing the window and starting the timer while holding the lock keeps either listener
		// body from running on another thread until both steps are done.
		synchronized (mutex) {
			processingWindow.doHighlighted();
			processingWindowComposer.startTimer();
		}

		if(LOG.isTraceEnabled()) {
			LOG.trace("showProcessingWindowAndStartTimer: LEAVE");
		}
	}

	private void refreshEditorArea() {

		if(LOG.isTraceEnabled()) {
			LOG.trace("refreshEditorArea: ENTER");
		}

		if(LOG.isTraceEnabled()) {
			LOG.trace("refreshEditorArea: LEAVE");
		}
	}
}
