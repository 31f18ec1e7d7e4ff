/*
 * Stand-in for the commerce platform (stubs/platform): the service layer's ModelSavingException.
 */
package de.hybris.platform.servicelayer.exceptions;

/**
 * A model cannot be saved: an interceptor or the store refused it.
 */
public class ModelSavingException extends SystemException
{
	public ModelSavingException(final String message)
	{
		super(message);
	}

	public ModelSavingException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
