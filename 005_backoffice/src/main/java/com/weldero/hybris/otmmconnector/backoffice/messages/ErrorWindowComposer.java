package com.weldero.hybris.otmmconnector.backoffice.messages;

import com.weldero.hybris.otmmconnector.ui.generic.IMessageListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

/**
 * Error message window composer.
 * 
 */
public class ErrorWindowComposer extends SelectorComposer<Window>
{
	private static final Log LOG = LogFactory.getLog(ErrorWindowComposer.class);

	/** Optional message listener. */
	private IMessageListener messageListener;
	@Wire
	private Label errorMessage;

	@Wire
	private Label logId;

	private void detachZkComponents()
	{
		// Detach the window from the page and release resources.
		final Window window = getSelf();
		window.detach();
	}

	/**
	 * Closing from the title bar takes the same path as the OK button, so the listener runs either
	 * way.
	 */
	@Listen("onClose = #errorWindow")
	public void onWindowClose()
	{
		close();
	}

	/**
	 * Close the error message dialog.
	 */
	@Listen("onClick = #okButton")
	public void close()
	{
		// The window is detached before the listener is called. If detaching throws, the listener
		// is skipped and the failure is only logged.
		try
		{
			// Close the window.
			detachZkComponents();

			// If provided, call the listener.
			if (messageListener != null)
			{
				messageListener.onAfterErrorMessageHasBeenShown();
			}
		}
		catch (final Exception e)
		{
			LOG.error("Close failed.", e);
		}
	}

	/**
	 * Get message listener.
	 * 
	 * @return message listener
	 */
	public IMessageListener getMessageListener()
	{
		return messageListener;
	}

	/**
	 * Set message listener.
	 * 
	 * @param messageListener
	 *           message listener
	 */
	public void setMessageListener(final IMessageListener messageListener)
	{
		this.messageListener = messageListener;
	}

	/**
	 * Both setters use the wired labels, so they work only after the composer has been applied to
	 * the window.
	 */
	public void setLogId(final String logId)
	{
		this.logId.setValue(logId);
	}

	public void setErrorMessage(final String errorMessage)
	{
		this.errorMessage.setValue(errorMessage);
	}
}
