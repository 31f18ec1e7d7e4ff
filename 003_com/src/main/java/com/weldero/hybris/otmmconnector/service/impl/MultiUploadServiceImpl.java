/*
 * Runs a batch of asset uploads in the background while keeping at most a configured number of
 * them in flight at once. Each public performMultiUpload first prepares the thread it runs on: it
 * installs the tenant captured at startup and stores the OTMM session under the "otmmLoginSession"
 * session attribute. It then calls internalPerformMultiUpload. That method copies the shared
 * upload data once per asset into a queue, starts uploads through the assignment service and polls
 * their futures at a configured interval. It collects one UploadResult for each upload it sees
 * finish. Finally blocks tear that thread state down again. The two overloads differ in where the
 * OTMM session comes from: one is handed a session, the other logs in by user id.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.impl.api.UploadAndAssignDataImpl;
import com.weldero.hybris.otmmconnector.service.AssetAssignmentResponse;
import com.weldero.hybris.otmmconnector.service.IAssetAssignmentService;
import com.weldero.hybris.otmmconnector.service.IMultiUploadService;
import com.weldero.hybris.otmmconnector.service.MultiUploadResult;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;
import com.weldero.hybris.otmmconnector.service.UploadResult;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.servicelayer.session.SessionService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service("otmmMultiUploadService")
@EnableAsync
@Lazy
public class MultiUploadServiceImpl implements IMultiUploadService {

	private static final Log LOG = LogFactory.getLog(MultiUploadServiceImpl.class);

	/**
	 * Pairs an upload's future with the asset name read before the upload starts, so the finished
	 * result can be labelled even when the future fails or is cancelled.
	 */
	private static class RunningUpload {
		Future<AssetAssignmentResponse> future;
		String fileName;
	}
	
	/**
	 * The tenant captured in init; both upload methods set it on the thread running them and unset
	 * it in their finally blocks.
	 */
	private Tenant _currentTenant;

	@Autowired
	private OtmmConnectorConfiguration otmmConnectorConfig;

	@Autowired
	private SessionService sessionService;

	@Autowired
	private OTMMFacade otmmFacade;

	@Autowired
	private OtmmRiaService2 otmmRiaService2;

	@Autowired
	private IAssetAssignmentService assetAssignmentService;

	@PostConstruct
	public void init() {
		// Captured once, when the bean is initialised, so that later calls can reinstall this same
		// tenant on whatever thread executes them.
		_currentTenant = Registry.getCurrentTenant();
	}

	/**
	 * Builds one parameter object per asset by copying every entry of the shared data with putAll
	 * and then setting that asset. Each upload therefore gets its own object, and setting the
	 * asset leaves the caller's data and the other uploads untouched. The queue keeps the
	 * collection's iteration order. An empty collection yields an empty queue, so the caller's
	 * loop never runs and an empty result is returned.
	 */
	private Queue<UploadAndAssignData> prepareCallingParams(UploadAndAssignData uploadAndAssignData, Collection<UploadAsset> uploadAssets) {
		ArrayDeque<UploadAndAssignData> callingParam = new ArrayDeque<UploadAndAssignData>(uploadAssets.size());
		for (UploadAsset uploadAsset : uploadAssets) {
			UploadAndAssignData newUploadAndAssignData = new UploadAndAssignDataImpl();
			newUploadAndAssignData.putAll(uploadAndAssignData);
			newUploadAndAssignData.setUploadAsset(uploadAsset);
			callingParam.add(newUploadAndAssignData);
		}
		return callingParam;
	}

	/**
	 * Throttled polling loop. Each pass fills free slots from the pending queue, sleeps for the
	 * check interval, then harvests every future that is done. For example, with 5 assets and a
	 * maximum of 2, it starts 2. If one of them finishes during the sleep, the next pass harvests
	 * it and the pass after that starts the third asset, and so on until both the queue and the
	 * running list are empty.
	 */
	private MultiUploadResult internalPerformMultiUpload(UploadAndAssignData uploadAndAssignData, Collection<UploadAsset> uploadAssets, OtmmSession otmmSession,
			int maxNumberOfParallelUploads, long timeIntervallToCheckFutures) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("internalPerformMultiUpload(UploadAndAssignData, Collection<UploadAsset>, OtmmSession, int, long): ")
					.append("ENTER: ").append("uploadAndAssignData=").append(uploadAndAssignData).append(", uploadAssets=").append(uploadAssets).append(", otmmSession=")
					.append(otmmSession).append(", maxNumberOfParallelUploads=").append(maxNumberOfParallelUploads).append(", timeIntervallToCheckFutures=")
					.append(timeIntervallToCheckFutures).toString());
		}
		// Nothing else ever notifies this local object, so the timed wait below acts as a sleep of
		// timeIntervallToCheckFutures milliseconds. The synchronized block is needed only because
		// Object.wait requires holding the monitor.
		Object monitor = new Object();
		Queue<UploadAndAssignData> pendingUploads = prepareCallingParams(uploadAndAssignData, uploadAssets);
		List<RunningUpload> runningUploads = new ArrayList<RunningUpload>();
		List<UploadResult> finishedUploads = new ArrayList<UploadResult>();
		while (!pendingUploads.isEmpty() || !runningUploads.isEmpty()) {
			// Starts uploads only while slots are free. For example, with a maximum of 3, 2
			// running and 4 pending, exactly one more upload is started this pass.
			while (!pendingUploads.isEmpty() && runningUploads.size() < maxNumberOfParallelUploads) {
				UploadAndAssignData callingParameter = pendingUploads.poll();
				RunningUpload runningUpload = new RunningUpload();
				runningUpload.fileName = callingParameter.getUploadAsset().getName();
				// The returned future is only checked with isDone and isCancelled below; get is
				// called only after that check succeeds, so the loop never blocks on an unfinished
				// upload.
				runningUpload.future = assetAssignmentService.performSynchronousUploadAndAssignAsset(callingParameter, otmmSession);
				runningUploads.add(runningUpload);
			}
			synchronized (monitor) {
				try {
					monitor.wait(timeIntervallToCheckFutures);
				} catch (InterruptedException e) {
					LOG.warn(new StringBuilder().append("internalPerformMultiUpload(UploadAndAssignData, Collection<UploadAsset>, OtmmSession, int, long): ")
							.append("Waiting has been interrupted.").toString(), e);
					// Restores the interrupt flag so the caller can still see the interrupt, and
					// cancels every running upload with interruption. The returned result holds
					// only the uploads harvested so far; pending and cancelled ones are not
					// listed.
					Thread.currentThread().interrupt();
					for (RunningUpload runningUpload : runningUploads) {
						runningUpload.future.cancel(true);
					}
					return new MultiUploadResult(finishedUploads);
				}
			}
			// An explicit iterator is used so finished entries can be removed during the traversal
			// without a ConcurrentModificationException.
			Iterator<RunningUpload> it = runningUploads.iterator();
			while (it.hasNext()) {
				RunningUpload runningUpload = it.next();
				if (runningUpload.future.isDone() || runningUpload.future.isCancelled()) {
					UploadResult uploadResult = new UploadResult();
					uploadResult.setUploadAssetName(runningUpload.fileName);
					// The result is added to the list before get is called, so a failed, cancelled
					// or interrupted upload still appears with its name and its error.
					it.remove();
					finishedUploads.add(uploadResult);
					try {
						// Because the future is already done, get returns or throws at once
						// instead of waiting.
						uploadResult.setAssetAssignmentResponse(runningUpload.future.get());
					} catch (InterruptedException e) {
						uploadResult.setError(e);
						LOG.warn(new StringBuilder().append("internalPerformMultiUpload(UploadAndAssignData, Collection<UploadAsset>, OtmmSession, int, long): ")
								.append("Uploading of file '").append(runningUpload.fileName).append("' has been interrupted.").toString(), e);
					} catch (CancellationException e) {
						uploadResult.setError(e);
						LOG.warn(new StringBuilder().append("internalPerformMultiUpload(UploadAndAssignData, Collection<UploadAsset>, OtmmSession, int, long): ")
								.append("Uploading of file '").append(runningUpload.fileName).append("' has been cancelled.").toString(), e);
					} catch (ExecutionException e) {
						// Unwraps the ExecutionException so the result stores the exception the
						// upload itself threw.
						uploadResult.setError(e.getCause());
						LOG.error(new StringBuilder().append("internalPerformMultiUpload(UploadAndAssignData, Collection<UploadAsset>, OtmmSession, int, long): ")
								.append("Failed to upload file '").append(runningUpload.fileName).append("'.").toString(), e.getCause());
					}
				}
			}
			if (LOG.isDebugEnabled()) {
				LOG.debug(new StringBuilder().append("internalPerformMultiUpload(UploadAndAssignData, Collection<UploadAsset>, OtmmSession, int, long): ")
						.append("Pending Uploads: ").append(pendingUploads.size()).append(", Running Uploads: ").append(runningUploads.size()).append(", Finished Uploads: ")
						.append(finishedUploads.size()).toString());
			}
		}
		// Once the loop ends normally, the list holds exactly one entry for each asset passed in.
		MultiUploadResult result = new MultiUploadResult(finishedUploads);
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("internalPerformMultiUpload(UploadAndAssignData, Collection<UploadAsset>, OtmmSession, int, long): ").append("LEAVE: ")
					.append("result=").append(result).toString());
		}
		return result;
	}

	/**
	 * Uses the OTMM session supplied by the caller. It brackets the batch with the facade's
	 * beforeMultipleJobs and afterMultipleJobs. The AsyncResult only wraps a result that has
	 * already been computed. If the upload loop throws, the finally block still runs and the
	 * exception propagates instead of a result being returned.
	 */
	@Override
	@Async
	public Future<MultiUploadResult> performMultiUpload(UploadAndAssignData uploadAndAssignData, Collection<UploadAsset> uploadAssets, OtmmSession otmmSession) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("performUploadAndAssignmentOfMultipleAssets(UploadAndAssignData, Collection<UploadAsset>, OtmmSession):").append("ENTER: ")
					.append("uploadAndAssignData=").append(uploadAndAssignData).append(", uploadAssets=").append(uploadAssets).append(", otmmSession=").append(otmmSession)
					.toString());
		}
		MultiUploadResult result = null;
		try {
			// prepare environment
			Registry.setCurrentTenant(_currentTenant);
			// Publishes the caller's session in the current user session under "otmmLoginSession"
			// for the duration of the batch.
			sessionService.getCurrentSession().setAttribute("otmmLoginSession", otmmSession);
			otmmFacade.beforeMultipleJobs();
			
			// do the actual uploading work
			result = internalPerformMultiUpload(uploadAndAssignData, uploadAssets, otmmSession, otmmConnectorConfig.getMaxNumberOfParallelUploadsPerUploadProcess(),
					otmmConnectorConfig.getTimeIntervallToCheckRunningUploads());
			
			// wrap up and clear environment
		} finally {
			// Teardown runs even when the upload throws: the after-jobs hook, the facade logout,
			// removal of the session attribute and finally the tenant reset. The facade logout
			// happens even though the session was supplied by the caller.
			otmmFacade.afterMultipleJobs();
			otmmFacade.logout();
			sessionService.getCurrentSession().removeAttribute("otmmLoginSession");
			Registry.unsetCurrentTenant();
		}
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("performUploadAndAssignmentOfMultipleAssets(UploadAndAssignData, Collection<UploadAsset>, OtmmSession):").append("LEAVE: ")
					.append("result=").append(result).toString());
		}
		return new AsyncResult<MultiUploadResult>(result);
	}

	/**
	 * Logs in to OTMM itself with the given user id and logs out again afterwards. Unlike the
	 * other overload, it does not call the facade's batch hooks.
	 */
	@Override
	@Async
	public Future<MultiUploadResult> performMultiUpload(UploadAndAssignData uploadAndAssignData,
			Collection<UploadAsset> uploadAssets, String userId) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("performUploadAndAssignmentOfMultipleAssets(UploadAndAssignData, Collection<UploadAsset>, String):").append("ENTER: ")
					.append("uploadAndAssignData=").append(uploadAndAssignData).append(", uploadAssets=").append(uploadAssets).append(", userId=").append(userId)
					.toString());
		}
		MultiUploadResult result = null;
		try {
			// prepare environment
			Registry.setCurrentTenant(_currentTenant);
			// If login throws, the session attribute is never set, so the finally block finds null
			// and skips the logout.
			OtmmSession otmmSession = otmmRiaService2.login(userId);
			sessionService.getCurrentSession().setAttribute("otmmLoginSession", otmmSession);
			
			// do the actual uploading work
			result = internalPerformMultiUpload(uploadAndAssignData, uploadAssets, otmmSession, otmmConnectorConfig.getMaxNumberOfParallelUploadsPerUploadProcess(),
					otmmConnectorConfig.getTimeIntervallToCheckRunningUploads());
			
			// wrap up and clear environment
		} finally {
			// The session is read back from the session attribute because the try block's local
			// variable is out of scope here; null means login did not complete.
			OtmmSession otmmSession = (OtmmSession)sessionService.getCurrentSession().getAttribute("otmmLoginSession");
			if (otmmSession != null) {
				otmmRiaService2.logout(otmmSession);
				sessionService.getCurrentSession().removeAttribute("otmmLoginSession");
			}
			Registry.unsetCurrentTenant();
		}
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("performUploadAndAssignmentOfMultipleAssets(UploadAndAssignData, Collection<UploadAsset>, String):").append("LEAVE: ")
					.append("result=").append(result).toString());
		}
		return new AsyncResult<MultiUploadResult>(result);
	}

}
