package com.weldero.hybris.otmmconnector.ui.generic;

/**
 * Interface to handle Exceptions.
 *
 */
public interface IExceptionHandler
{
	/**
	 * Handles an Exception. Shows the exception´s details in an error window.
	 * 
	 * @param message
	 *            error message describing the problem
	 * @param e
	 *            the exception thrown to handle
	 * @param messageListener
	 *            The listener to invoke if user has confirmed the error window
	 */
	void handleException(String message, Throwable e, IMessageListener messageListener);

	/**
	 * Handles an Exception. Shows the exception´s details in an error window.
	 * 
	 * @param message
	 *            error message describing the problem
	 * @param e
	 *            the exception thrown to handle
	 * @param showErrorWindowWithoutModal
	 *            true if the error message window should not be modal
	 * @param messageListener
	 *            The listener to invoke if user has confirmed the error window
	 */
	void handleException(String message, Throwable e, boolean showErrorWindowWithoutModal, IMessageListener messageListener);
}
