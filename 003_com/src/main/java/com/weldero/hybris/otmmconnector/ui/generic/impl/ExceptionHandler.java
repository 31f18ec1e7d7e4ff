/*
 * Turns a caught Throwable into one logged error entry and one error window shown through the
 * injected IMessages, tied together by a shared log ID. A log ID and message carried by an
 * OtmmApplicationException or OtmmRuntimeException, as found by ExceptionUtil, are reused;
 * otherwise a new ID is created. The three-argument overload defers to the four-argument one.
 */
package com.weldero.hybris.otmmconnector.ui.generic.impl;

import com.weldero.hybris.otmmconnector.exceptions.ExceptionUtil;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;
import com.weldero.hybris.otmmconnector.ui.generic.IMessageListener;
import com.weldero.hybris.otmmconnector.ui.generic.IMessages;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * Implementation of the interface to handle Exceptions.
 */
public class ExceptionHandler implements IExceptionHandler
{
	private static final Log LOG = LogFactory.getLog(ExceptionHandler.class);

	/**
	 * Injected by Spring and used for every error window, so it must be set before handleException
	 * is called.
	 */
	private IMessages messages;

	/**
	 * @param messages
	 *            the messages to set
	 */
	@Required
	public void setMessages(final IMessages messages)
	{
		this.messages = messages;
	}

	/**
	 * @return the messages
	 */
	public IMessages getMessages()
	{
		return messages;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler#handleException(java.lang.String,
	 * java.lang.Throwable, com.weldero.hybris.otmmconnector.ui.generic.IMessageListener)
	 */
	@Override
	public void handleException(final String message, final Throwable e, final IMessageListener messageListener)
	{
		// Defaults to a modal error window.
		handleException(message, e, false, messageListener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler#handleException(java.lang.String,
	 * java.lang.Throwable, boolean, com.weldero.hybris.otmmconnector.ui.generic.IMessageListener)
	 */
	@Override
	public void handleException(String message, final Throwable e, final boolean showErrorWindowWithoutModal,
			final IMessageListener messageListener)
	{
		if (LOG.isTraceEnabled())
		{
			// The exception may be null here, so only its message is logged, guarded against null.
			LOG.trace("handleException(): ENTER message=" + message + ", e=" + (e != null ? e.getMessage() : "null")
					+ ", showErrorWindowWithoutModal=" + showErrorWindowWithoutModal);
		}
		try
		{
			String logId = null;
			String errorMessage = message;
			// An OtmmApplicationException takes precedence: a non-empty log ID and a non-empty
			// message-only text from it replace the defaults. An OtmmRuntimeException is checked
			// only when none is found, and it can supply just the log ID, so the caller's message
			// stays.
			final OtmmApplicationException otmmApplicationException = ExceptionUtil.searchExceptionByType(e,
					OtmmApplicationException.class);
			if (otmmApplicationException != null)
			{
				if (otmmApplicationException.getLogId() != null && !otmmApplicationException.getLogId().isEmpty())
				{
					logId = otmmApplicationException.getLogId();
				}
				if (otmmApplicationException.getMessageOnly() != null && !otmmApplicationException.getMessageOnly().isEmpty())
				{
					errorMessage = otmmApplicationException.getMessageOnly();
				}
			}
			else
			{
				final OtmmRuntimeException otmmRuntimeException = ExceptionUtil.searchExceptionByType(e,
						OtmmRuntimeException.class);
				if (otmmRuntimeException != null && otmmRuntimeException.getLogId() != null
						&& !otmmRuntimeException.getLogId().isEmpty())
				{
					logId = otmmRuntimeException.getLogId();
				}
			}
			// Covers exceptions that carry no log ID or an empty one, so the window always has an
			// ID to show.
			if (logId == null)
			{
				logId = ExceptionUtil.createLogId();
			}
			// The same log ID goes into the log entry and into the window (showLogId is true),
			// letting the user's report be matched to the logged stack trace.
			LOG.error("handleException(): Log ID " + logId + (errorMessage != null ? ": " + errorMessage : ""), e);
			messages.showErrorMessage(errorMessage, logId, true, showErrorWindowWithoutModal, messageListener);
		}
		catch (final Throwable e1)
		{
			// Any failure while reporting is only logged, so handleException never throws back
			// into the UI caller.
			LOG.error("handleException(): ", e1);
		}
		if (LOG.isTraceEnabled())
		{
			LOG.trace("handleException(): LEAVE");
		}
	}

}
