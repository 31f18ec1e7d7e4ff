/*
 * Implements IMessages by sending every message to ErrorWindow. Errors always use the ERROR type
 * and pass through the caller's log-id, modality and listener choices. Info messages use the
 * INFORMATION type with no log id and no listener. Any exception while showing a window is logged
 * and swallowed, so callers go on as if the message was shown. getLabel resolves keys through ZK
 * Labels.
 */
package com.weldero.hybris.otmmconnector.ui.messages.cockpit;

import com.weldero.hybris.otmmconnector.ui.generic.IMessageListener;
import com.weldero.hybris.otmmconnector.ui.generic.IMessages;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.util.Clients;

public class Messages implements IMessages {

	/** Logger to send messages to the log file. */
	private static final Log LOG = LogFactory.getLog(Messages.class);

	@Override
	public void showErrorMessage(final String userFriendlyMessage, final String errorId, final boolean showLogId, final boolean showWindowWithoutModal, final IMessageListener messageListener) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder()
					.append("showErrorMessage(): ENTER")
					.append(" message=").append(userFriendlyMessage)
					.append(", errorId=").append(errorId)
					.append(", showLogId=").append(showLogId)
					.append(", showWindowWithoutModal=").append(showWindowWithoutModal)
					.toString());
		}

		try {
			// Clears the client's busy state before the window opens; showInfoMessage does not do
			// this.
			Clients.clearBusy();

			// Errors always use the ERROR type and show the log id when the caller asks for it.
			ErrorWindow.showErrorWindow(userFriendlyMessage, errorId, ErrorWindow.MessageType.ERROR, showLogId, messageListener, showWindowWithoutModal);
		}
		catch (final Exception e) {
			LOG.error("showErrorMessage(): ", e); //$NON-NLS-1$
		}

		if (LOG.isTraceEnabled()) {
			LOG.trace("showErrorMessage(): LEAVE"); //$NON-NLS-1$
		}
	}

	@Override
	public void showInfoMessage(final String userFriendlyMessage) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder()
					.append("showInfoMessage(): ENTER")
					.append(" message=").append(userFriendlyMessage)
					.toString());
		}

		try {
			// Passing false for the last argument lets ErrorWindow choose: it opens a real modal
			// window only inside an event listener with event threads enabled, and a highlighted
			// window otherwise.
			ErrorWindow.showErrorWindow(userFriendlyMessage, null, ErrorWindow.MessageType.INFORMATION, false, null, false);
		}
		catch (final Exception e) {
			LOG.error("showInfoMessage(): ", e); //$NON-NLS-1$
		}

		if (LOG.isTraceEnabled()) {
			LOG.trace("showInfoMessage(): LEAVE"); //$NON-NLS-1$
		}
	}

	@Override
	public void showInfoMessage(final String userFriendlyMessage, final String componentKey) {
		// componentKey is ignored, so this behaves exactly like the one-argument overload.
		this.showInfoMessage(userFriendlyMessage);
	}

	@Override
	public String getLabel(final String key, final Object... args) {
		// ZK returns null for a key that has no label.
		return Labels.getLabel(key, args);
	}
}
