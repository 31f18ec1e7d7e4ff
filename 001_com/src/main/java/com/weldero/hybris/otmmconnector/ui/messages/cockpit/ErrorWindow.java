package com.weldero.hybris.otmmconnector.ui.messages.cockpit;

import com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.ZkUtil;
import com.weldero.hybris.otmmconnector.ui.generic.IMessageListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Space;
import org.zkoss.zul.Vbox;
import org.zkoss.zul.Window;

/**
 *         The window to represent error messages to the user.
 */
@SuppressWarnings("serial")
public class ErrorWindow extends Window {

	/**
	 * Each type pairs the CSS class of the icon div with a style fragment that is appended to the
	 * message label's style.
	 */
	public enum MessageType {
		QUESTION("z-msgbox z-msgbox-question", "color:black"), //$NON-NLS-1$ //$NON-NLS-2$
		EXCLAMATION("z-msgbox z-msgbox-exclamation", "color:black"), //$NON-NLS-1$ //$NON-NLS-2$
		INFORMATION("z-msgbox z-msgbox-imformation", "color:black"), //$NON-NLS-1$ //$NON-NLS-2$
		ERROR("z-msgbox z-msgbox-error", "color:red"); //$NON-NLS-1$ //$NON-NLS-2$

		private final String sclass;
		private final String textColor;

		private MessageType(final String sclass, final String textColor) {
			this.sclass = sclass;
			this.textColor = textColor;
		}
	}

	/** Logger to send messages to the log file. */
	private static final Log LOG = LogFactory.getLog(ErrorWindow.class);
	private MessageType messageType;
	private boolean showLogId;

	private IMessageListener messageListener;

	/**
	 * Must run before the window is shown. messageType and showLogId are assigned before the
	 * content is built, because createErrorMessageArea and createErrorMessages read those fields.
	 */
	private void initUi(final String message, final String errorId, final MessageType messageType, final boolean showLogId, final IMessageListener messageListener) {
		this.messageListener = messageListener;

		if (messageType != null) {
			this.messageType = messageType;
		} else {
			this.messageType = MessageType.ERROR;
		}
		this.showLogId = showLogId;

		// Compares the argument rather than the field. A null type therefore gets the error title,
		// which matches the ERROR fallback above.
		if (MessageType.INFORMATION == messageType) {
			this.setTitle(Labels.getLabel("errorwindow.information.title")); //$NON-NLS-1$
		} else {
			this.setTitle(Labels.getLabel("errorwindow.error.title")); //$NON-NLS-1$
		}

		this.setBorder("normal"); //$NON-NLS-1$
		this.setClosable(true);
		this.setWidth("700px"); //$NON-NLS-1$

		final Hbox hbox = new Hbox();
		this.appendChild(hbox);
		hbox.setPack("center"); //$NON-NLS-1$
		hbox.setAlign("center"); //$NON-NLS-1$
		hbox.setStyle("background-color: #D8D8D8;"); //$NON-NLS-1$
		hbox.setWidth("100%"); //$NON-NLS-1$

		// A null message is replaced by the default label. Every other value is shown as passed.
		final String errorMessage = message != null ? message : Labels.getLabel("errorwindow.error.default_message"); //$NON-NLS-1$

		hbox.appendChild(createHorizontalSpace("10px", false)); //$NON-NLS-1$
		hbox.appendChild(createInnerContent(errorMessage, errorId));
		hbox.appendChild(createHorizontalSpace("10px", false)); //$NON-NLS-1$
	}

	/**
	 * Called by the OK button and by the close control enabled through setClosable. The window
	 * detaches first and then notifies the listener. A listener failure is logged like a detach
	 * failure and is not rethrown.
	 */
	public void onClose() {
		if (ErrorWindow.LOG.isTraceEnabled()) {
			ErrorWindow.LOG.trace("onClose(): ENTER"); //$NON-NLS-1$
		}

		try {
			this.detach();

			if (this.messageListener != null) {
				this.messageListener.onAfterErrorMessageHasBeenShown();
			}
		} catch (final Exception e) {
			ErrorWindow.LOG.error("onClose(): Error while detaching the windows.", e); //$NON-NLS-1$
		}

		if (ErrorWindow.LOG.isTraceEnabled()) {
			ErrorWindow.LOG.trace("onClose(): LEAVE"); //$NON-NLS-1$
		}
	}

	private Vbox createInnerContent(final String message, final String errorId) {
		final Vbox vbox = new Vbox();
		vbox.setPack("stretch"); //$NON-NLS-1$
		vbox.setAlign("center"); //$NON-NLS-1$
		vbox.setWidth("100%"); //$NON-NLS-1$

		vbox.appendChild(createErrorMessageArea(message, errorId));
		vbox.appendChild(createOkButtonArea());

		return vbox;
	}

	private Vbox createOkButtonArea() {
		final Vbox vbox = new Vbox();
		vbox.setPack("stretch"); //$NON-NLS-1$
		vbox.setAlign("center"); //$NON-NLS-1$
		vbox.setWidth("100%"); //$NON-NLS-1$

		vbox.appendChild(createVerticalLine());

		final Hbox hbox = new Hbox();
		vbox.appendChild(hbox);
		hbox.setPack("center"); //$NON-NLS-1$
		hbox.setAlign("center"); //$NON-NLS-1$
		hbox.setWidth("100%"); //$NON-NLS-1$

		final Button okButton = new Button();
		hbox.appendChild(okButton);
		okButton.setLabel(Labels.getLabel("errorwindow.okbutton")); //$NON-NLS-1$
		okButton.addEventListener(Events.ON_CLICK, new EventListener() {

			@Override
			public void onEvent(final Event event) {
				// The OK button closes the window through the same path as the close control.
				ErrorWindow.this.onClose();
			}

		});

		vbox.appendChild(createVerticalSpace("8px", false)); //$NON-NLS-1$

		return vbox;
	}

	private Vbox createErrorMessageArea(final String message, final String errorId) {
		final Vbox vbox = new Vbox();
		vbox.setPack("center"); //$NON-NLS-1$
		vbox.setAlign("center"); //$NON-NLS-1$
		vbox.setWidth("100%"); //$NON-NLS-1$

		final Hbox hbox = new Hbox();
		vbox.appendChild(hbox);
		hbox.setPack("center"); //$NON-NLS-1$
		hbox.setAlign("center"); //$NON-NLS-1$
		hbox.setSpacing("10px"); //$NON-NLS-1$
		hbox.setWidth("100%"); //$NON-NLS-1$

		final Div errorIconDiv = new Div();
		hbox.appendChild(errorIconDiv);
		// Relies on initUi having set messageType, which is never null after initUi.
		errorIconDiv.setSclass(this.messageType.sclass);

		hbox.appendChild(createErrorMessages(message, errorId));

		return vbox;
	}

	private Vbox createErrorMessages(final String message, final String errorId) {
		final Vbox vbox = new Vbox();
		vbox.setWidth("100%"); //$NON-NLS-1$

		vbox.appendChild(createVerticalSpace(null, false));

		Label label = new Label(message);
		// textColor carries no trailing semicolon, so one is added here.
		label.setStyle("font-weight:bold;font-size:12pt;" + this.messageType.textColor + ";"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		vbox.appendChild(label);

		vbox.appendChild(createVerticalSpace(null, false));

		// With showLogId true, a null errorId is printed as the text "null" after the label.
		if (this.showLogId) {
			label = new Label(Labels.getLabel("errorwindow.logid.label") + " " + errorId); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			label.setStyle("font-weight:bold;font-size:10pt;"); //$NON-NLS-1$
			vbox.appendChild(label);

			vbox.appendChild(createVerticalSpace("3px", false)); //$NON-NLS-1$

			label = new Label(Labels.getLabel("errorwindow.seelogfile")); //$NON-NLS-1$
			label.setStyle("font-weight:bold;font-size:10pt;"); //$NON-NLS-1$
			vbox.appendChild(label);
		}

		return vbox;
	}

	/**
	 * A null height leaves the component's default height.
	 */
	private Space createVerticalSpace(final String height, final boolean bar) {
		final Space space = new Space();
		space.setOrient("vertical"); //$NON-NLS-1$
		space.setBar(bar);

		if (height != null) {
			space.setHeight(height);
		}

		return space;
	}

	/**
	 * Draws a 1px dark separator with 8px margins above and below.
	 */
	private Space createVerticalLine() {
		final Space space = new Space();
		space.setOrient("vertical"); //$NON-NLS-1$
		space.setBar(true);
		space.setSpacing("1px"); //$NON-NLS-1$
		space.setWidth("100%"); //$NON-NLS-1$
		space.setHeight("1px"); //$NON-NLS-1$
		space.setStyle("background-color: #424242; margin-top: 8px; margin-bottom: 8px;"); //$NON-NLS-1$

		return space;
	}

	private Space createHorizontalSpace(final String width, final boolean bar) {
		final Space space = new Space();
		space.setOrient("horizontal"); //$NON-NLS-1$
		space.setBar(bar);

		if (width != null) {
			space.setWidth(width);
		}

		return space;
	}

	/**
	 * Shows an error window with the given data.
	 *
	 * @param message
	 *            The short message for the error. If null a default message is used.
	 * @param errorId
	 *            The log unique id for this error. It is shown after the log id label.
	 * @param messageType
	 *            Defines the type of the message to be shown. If null the error type is used.
	 * @param showLogId
	 *            Flag to show the log id. If true the log id is shown. Otherwise not.
	 * @param messageListener
	 *            Notified after the window has been closed. May be null.
	 * @param showErrorWindowWithoutModal
	 *            If true the window is shown on top without disabling the underlying cockpit.
	 * @throws InterruptedException
	 *             If waiting for the modal window is interrupted.
	 */
	public static void showErrorWindow(final String message, final String errorId, final MessageType messageType, final boolean showLogId, final IMessageListener messageListener, final boolean showErrorWindowWithoutModal) throws InterruptedException {
		// If we are currently in the event handler we can use real modal windows.
		// *** Attention *** If you set this windows to real modal but the Cockpit is NOT
		// in event handling the server waits forever for the end of modal window.
		// => The cockpit stucks!
		if (showErrorWindowWithoutModal || !Events.inEventListener()
				|| !Executions.getCurrent().getDesktop().getWebApp().getConfiguration().isEventThreadEnabled()) {

			// Non-modal path: the call returns at once while the window stays open. Because of
			// short-circuit evaluation, Executions.getCurrent() in the condition is only reached
			// inside an event listener.
			showErrorWindowWithoutModal(message, errorId, messageType, showLogId, messageListener);
		} else {
			// Real modal is chosen only when the caller allows it, runs inside an event listener,
			// and event threads are enabled.
			showRealModalErrorWindow(message, errorId, messageType, showLogId, messageListener);
		}
	}

	/**
	 * Open the error window as real modal window.
	 *
	 * @param message
	 *            The short message for the error. If null a default message is used.
	 * @param errorId
	 *            The log unique id for this error. It is shown after the log id label.
	 * @param messageType
	 *            Defines the type of the message to be shown. If null the error type is used.
	 * @param showLogId
	 *            Flag to show the log id. If true the log id is shown. Otherwise not.
	 * @param messageListener
	 *            Notified after the window has been closed. May be null.
	 * @throws InterruptedException
	 *             If waiting for the modal window is interrupted.
	 */
	private static void showRealModalErrorWindow(final String message, final String errorId, final MessageType messageType, final boolean showLogId, final IMessageListener messageListener) throws InterruptedException {
		final ErrorWindow errorMessageWindow = (ErrorWindow) ZkUtil.instantiateWindow(ErrorWindow.class);
		errorMessageWindow.initUi(message, errorId, messageType, showLogId, messageListener);

		// Blocks the current event thread until the window is closed, which is why this can throw
		// InterruptedException.
		errorMessageWindow.doModal();
	}

	/**
	 * Open the error window without real modal but in front of the underlying cockpit.
	 *
	 * @param message
	 *            The short message for the error. If null a default message is used.
	 * @param errorId
	 *            The log unique id for this error. It is shown after the log id label.
	 * @param messageType
	 *            Defines the type of the message to be shown. If null the error type is used.
	 * @param showLogId
	 *            Flag to show the log id. If true the log id is shown. Otherwise not.
	 * @param messageListener
	 *            Notified after the window has been closed. May be null.
	 */
	private static void showErrorWindowWithoutModal(final String message, final String errorId, final MessageType messageType, final boolean showLogId, final IMessageListener messageListener) {
		final ErrorWindow errorMessageWindow = (ErrorWindow) ZkUtil.instantiateWindow(ErrorWindow.class);
		errorMessageWindow.initUi(message, errorId, messageType, showLogId, messageListener);

		// Shows the window (attached to the current page) in front without blocking the caller or
		// disabling the cockpit underneath.
		errorMessageWindow.doHighlighted();
	}
}
