/*
 * Turns incoming OTMM notifications into scheduled background tasks. handleNotification first
 * gives an optional custom task runner the chance to claim the event. Otherwise it handles asset
 * check-in events, but only when last-version notification is enabled in the configuration, and
 * asset purge events; every other event id is ignored. Each handled event becomes an OtmmTaskModel
 * that names the runner bean, carries the notification as context and is due immediately, and it
 * is passed to the task service. Exceptions are logged and rethrown to the caller.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.api.Notification;
import com.weldero.hybris.otmmconnector.api.OtmmTaskRunner;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.constants.OTMMConstants;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.model.OtmmTaskModel;
import com.weldero.hybris.otmmconnector.service.NotificationService;

import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.security.auth.AuthenticationService;
import de.hybris.platform.servicelayer.session.SessionService;
import de.hybris.platform.task.TaskService;

import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
@Lazy
public class NotificationServiceImpl implements NotificationService {
	
	static final Log LOG = LogFactory.getLog(NotificationServiceImpl.class);

	@Autowired
	private IntgDao intgDao;

	@Autowired
	private AuthenticationService authenticationService;

	@Autowired
	private OtmmConnectorConfiguration connectorConfig;

	@Autowired
	private ModelService modelService;

	@Autowired
	private SessionService sessionService;
	
	@Autowired
	private TaskService taskService;

	/**
	 * Optional: stays null when no bean with this qualifier exists, and then the custom path is
	 * skipped entirely.
	 */
	@Autowired(required = false)
	@Qualifier("otmmCustomTaskRunner")
	OtmmTaskRunner customTaskRunner;

	/**
	 * Does nothing but trace logging on entry and exit.
	 */
	@PostConstruct
	public void init() {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("init:").append("ENTER").toString());
		}
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("init:").append("LEAVE").toString());
		}
	}

	@Override
	public void handleNotification(Notification notification) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("handleNotification(Notification):").append("ENTER: ").append("notification=").append(notification).toString());
		}
		try {
			int eventId = notification.getEventId();
			
			// 10001: asset modified, 30006: asset purged
			if ((customTaskRunner != null) && handleCustomNotification(notification)) {
				LOG.info("event " + eventId + " handled by customTaskRunner");
			} else if ((eventId == OTMMConstants.OTMM_ASSET_CHECKIN) && connectorConfig.isLastVersionNotificationEnabled()) {
				handleAssetUpdate(notification);
			} else if (eventId == OTMMConstants.OTMM_ASSET_PURGE) {
				handleAssetPurge(notification);
			}
		} catch (Exception e) {
			LOG.error("handleNotification(Notification):", e);
			// Rethrowing without a throws clause compiles because only unchecked exceptions can
			// reach this catch block.
			throw e;
		}
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("handleNotification(Notification):").append("LEAVE").toString());
		}
	}

	protected void handleAssetPurge(Notification notification) {
		OtmmTaskModel task = configureTask("otmmDeleteAssetTaskRunner", notification);
		taskService.scheduleTask(task);
	}

	protected void handleAssetUpdate(Notification notification) {
		OtmmTaskModel task = configureTask("otmmUpdateAssetTaskRunner", notification);
		taskService.scheduleTask(task);
	}

	/**
	 * Creates a new task model through the model service. The runner is named by bean name, the
	 * execution date is set to the current time and the notification is stored as the context that
	 * the runner later casts back.
	 */
	protected OtmmTaskModel configureTask(String actionBeanName, Notification notification) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("configureTask(String, Notification):").append("enter: ").append("actionBeanName=").append(actionBeanName).append(", notification=")
					.append(notification).toString());
		}
		final OtmmTaskModel task = modelService.create(OtmmTaskModel.class);
		task.setRunnerBean(actionBeanName);
		task.setExecutionDate(new Date());
		task.setContext(notification);
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("leave: ").append("task=").append(task).toString());
		}
		return task;
	}

	/**
	 * Returns true only when the custom runner lists this event and does not ask to continue. For
	 * example, if handledEvents is [10001], a 10001 event is scheduled and continueAfter(10001)
	 * returning false gives true, so the built-in handling is skipped. A null or non-matching list
	 * schedules nothing and returns false.
	 */
	protected boolean handleCustomNotification(Notification notification) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("handleCustomNotification(Notification): ").append("enter: ").append("notification=").append(notification).toString());
		}
		boolean answer = false;
		int eventId = notification.getEventId();
		List<Integer> handledEvents = customTaskRunner.handledEvents();
		LOG.info(new StringBuilder().append("handleEvents=").append(handledEvents).toString());
		if (handledEvents != null && handledEvents.contains(eventId)) {
			OtmmTaskModel task = configureTask("otmmCustomTaskRunner", notification);
			taskService.scheduleTask(task);
			
			answer = !customTaskRunner.continueAfter(eventId);
			
		} else {
			if (LOG.isDebugEnabled()) {
				LOG.debug(new StringBuilder().append("handleCustomNotification(Notification): ").append(" The eventID '").append(eventId)
					.append("' is not contained in the list of event numbers ").append("that ").append("otmmCustomTaskRunner").append(" handles.").toString());
			}
		}
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("handleCustomNotification(Notification): ").append("leave: ").append(answer).toString());
		}
		return answer;
	}

}
