package com.weldero.hybris.otmmconnector.ui.generic;

/**
 * Interface to be notified if some message (error or info) has been shown.
 *
 */
public interface IMessageListener
{
	/**
	 * Callback-method which is called when an error message has been confirmed.
	 */
	void onAfterErrorMessageHasBeenShown();
}
