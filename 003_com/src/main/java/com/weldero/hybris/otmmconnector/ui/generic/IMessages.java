package com.weldero.hybris.otmmconnector.ui.generic;

/**
 * Interface to handle internationalized messages.
 *
 */
public interface IMessages
{
	/**
	 * Shows an error message.
	 * 
	 * @param message
	 *            the error message describing the problem
	 * @param logId
	 *            the ID for the log files
	 * @param showLogId
	 *            true if the ID should appear in the message window
	 * @param showErrorWindowWithoutModal
	 *            true if the error message window should not be modal
	 * @param messageListener
	 *            The listener to invoke if user has confirmed the error window
	 */
	void showErrorMessage(String message, String logId, boolean showLogId, boolean showErrorWindowWithoutModal,
			IMessageListener messageListener);

	/**
	 * Shows an information message. This message has no title and is usually a unmodal pop-up window floating in the
	 * foreground in the lower right corner
	 * 
	 * @param message
	 *            label key describing what the user should be aware of
	 */
	void showInfoMessage(String message);

	/**
	 * Shows an information message. This message has a title.
	 * 
	 * @param message
	 *            label key describing what the user should be aware of
	 * @param title
	 *            label key to be shown in the caption area
	 */
	void showInfoMessage(String message, String title);

	/**
	 * Returns the internationalized label
	 * 
	 * @param key
	 *            the label´s key
	 * @param args
	 *            the arguments to replace {0}, {1}, ..
	 * @return the internationalized label
	 */
	String getLabel(String key, Object... args);
}
