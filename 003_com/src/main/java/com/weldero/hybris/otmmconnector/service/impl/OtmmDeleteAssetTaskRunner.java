/*
 * Task runner that removes everything held for a purged asset. It reads the asset id from the
 * notification stored in the task context and deletes the related media items. Only if that
 * deletion succeeds does it ask the media servlet service to delete the asset. Unless both steps
 * report success, it throws RetryLaterException with a 12 hour delay so the task service runs it
 * again. It lists no handled events, so it is never picked up as the custom runner.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.api.Notification;
import com.weldero.hybris.otmmconnector.api.OtmmTaskRunner;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.model.OtmmTaskModel;
import com.weldero.hybris.otmmconnector.service.MediaServletService;
import com.weldero.hybris.otmmconnector.sync.AssetSynchronizationMarker;

import de.hybris.platform.task.RetryLaterException;
import de.hybris.platform.task.TaskService;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OtmmDeleteAssetTaskRunner extends OtmmTaskRunner {

	static final Log LOG = LogFactory.getLog(OtmmDeleteAssetTaskRunner.class);

	@Autowired
	private MediaServletService otmmMediaServletService;

	@Autowired
	private IntgDao intgDao;
	
	@Override
	public void run(TaskService taskService, OtmmTaskModel task) throws RetryLaterException {
		Notification n = (Notification) task.getContext();
		final String assetId = n.getAssetId();
		boolean deleteMediaItemsSuccessful = false;
		try {
			// The marker is set only around the deletion and is cleared in the finally block, so
			// it is removed even if deleteMediaItems throws.
			AssetSynchronizationMarker.mark();
			deleteMediaItemsSuccessful = intgDao.deleteMediaItems(assetId);
		} finally {
			AssetSynchronizationMarker.unmark();
		}
		boolean cleanMediaServletSuccessful = false;
		if (deleteMediaItemsSuccessful) {
			cleanMediaServletSuccessful = otmmMediaServletService.deleteAsset(assetId);
		}
		if (deleteMediaItemsSuccessful && cleanMediaServletSuccessful) {
			return;
		}
		final int retries = task.getRetry();
		LOG.error("retry " + "delete " + assetId + " after " + retries + " retries");
		RetryLaterException ex = new RetryLaterException("retry " + "delete " + assetId);
		// 12 × 3600 × 1000 = 43,200,000 milliseconds, that is, 12 hours before the next attempt.
		ex.setDelay(12 * 3600 * 1000L);
		throw ex;
	}

	@Override
	public void handleError(TaskService taskService, OtmmTaskModel task, Throwable error) {
		LOG.error("task runner", error);
	}

	@Override
	public List<Integer> handledEvents() {
		// NotificationServiceImpl treats a null list as handling no events.
		return null;
	}

	@Override
	public boolean continueAfter(int eventId) {
		return false;
	}

}
