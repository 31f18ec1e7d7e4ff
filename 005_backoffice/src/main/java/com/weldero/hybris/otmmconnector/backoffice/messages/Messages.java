/*
 * Shows connector messages in the ZK UI: error messages in a window with a composer, info messages
 * as notifications. An error message clears any busy overlay, builds the window through the
 * factory service, reads its ErrorWindowComposer from the window attribute "errorWindowComposer",
 * fills it, then opens it modal or highlighted. An info message is anchored to a component that
 * was first stored under a key with registerComponent; an unknown or null key gives a centred
 * notification. Both show methods catch and log every exception, so a display failure never
 * reaches the caller.
 */
package com.weldero.hybris.otmmconnector.backoffice.messages;

import com.weldero.hybris.otmmconnector.backoffice.services.IZulComponentFactoryService;
import com.weldero.hybris.otmmconnector.ui.generic.IMessageListener;
import com.weldero.hybris.otmmconnector.ui.generic.IMessages;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Window;

/**
 * Internal message infrastructure.
 * 
 * 
 */
public class Messages implements IMessages
{
	private static final Log LOG = LogFactory.getLog(Messages.class);

	/** Zul component factory service. */
	private IZulComponentFactoryService zulComponentFactoryService;

	/** Keys of the components. */
	private final Map<String, Component> componentKey2Component = new ConcurrentHashMap<>();

	/**
	 * Set zul component factory service.
	 * 
	 * @param zulComponentFactoryService
	 *           zul component factory service
	 */
	@Required
	public void setZulComponentFactoryService(final IZulComponentFactoryService zulComponentFactoryService)
	{
		this.zulComponentFactoryService = zulComponentFactoryService;
	}

	/**
	 * A second registration under the same key replaces the first; ConcurrentHashMap rejects a
	 * null key or component with a NullPointerException.
	 */
	public void registerComponent(final String componentKey, final Component component)
	{
		componentKey2Component.put(componentKey, component);
	}

	/**
	 * The listener is handed to the composer, which calls it after the window is closed.
	 */
	@Override
	public void showErrorMessage(final String message, final String errorId, final boolean showLogId,
			final boolean showWindowWithoutModal, final IMessageListener messageListener)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace("showErrorMessage(): ENTER message=" + message//
					+ ", errorId=" + errorId//
					+ ", showLogId=" + showLogId//
					+ ", showWindowWithoutModal=" + showWindowWithoutModal);
		}

		try
		{
			// if there is any processing dialog open, clear the modality to be able
			// to open error dialog
			Clients.clearBusy();

			// The cast below requires the window to carry an ErrorWindowComposer under the
			// attribute "errorWindowComposer"; otherwise the exception is caught and logged and no
			// window appears.
			final Window errorWindow = zulComponentFactoryService.createErrorWindow();
			final ErrorWindowComposer errorWindowComposer = (ErrorWindowComposer) errorWindow
					.getAttribute("errorWindowComposer");

			// Set the optional message listener.
			errorWindowComposer.setMessageListener(messageListener);

			// A null message leaves the error label as the window defined it.
			if (message != null)
			{
				errorWindowComposer.setErrorMessage(message);
			}
			// With showLogId false the log id label is set to null, so errorId is not shown.
			errorWindowComposer.setLogId(showLogId ? errorId : null);
			// doModal blocks input to the rest of the page until the window is closed; doHighlighted
			// shows the window without blocking the page.
			if (showWindowWithoutModal)
			{
				errorWindow.doHighlighted();
			}
			else
			{
				errorWindow.doModal();
			}
		}
		catch (final Exception e)
		{
			LOG.error("showErrorMessage(): ", e);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace("showErrorMessage(): LEAVE");
		}
	}

	@Override
	public void showInfoMessage(final String message)
	{
		// A null key always takes the centred, unanchored branch.
		showInfoMessage(message, null);
	}

	@Override
	public void showInfoMessage(final String message, final String componentKey)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace("showInfoMessage(String, String): ENTER message=" + message//
					+ ", componentKey=" + componentKey);
		}

		try
		{
			Component component = null;
			// A key that was never registered also yields null here and falls to the centred
			// branch.
			if (componentKey != null)
			{
				component = componentKey2Component.get(componentKey);
			}

			if (component != null)
			{
				// A duration of 0 means the notification does not close on a timer.
				Clients.showNotification(message, "warning", component, "end_center", 0, false);
			}
			else
			{
				Clients.showNotification(message, "warning", null, "middle_center", 0, false);
			}
		}
		catch (final Exception e)
		{
			LOG.error("showInfoMessage(String, String): ", e);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace("showInfoMessage(String, String): LEAVE");
		}
	}

	@Override
	public String getLabel(final String key, final Object... args)
	{
		// ZK returns null when the key has no label.
		return Labels.getLabel(key, args);
	}
}
