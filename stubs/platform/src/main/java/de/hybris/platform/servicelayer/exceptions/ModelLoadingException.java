/*
 * Stand-in for the commerce platform (stubs/platform): the service layer's ModelLoadingException.
 */
package de.hybris.platform.servicelayer.exceptions;

/**
 * A model cannot be loaded, e.g. no item has the PK asked for.
 */
public class ModelLoadingException extends SystemException
{
	public ModelLoadingException(final String message)
	{
		super(message);
	}

	public ModelLoadingException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
