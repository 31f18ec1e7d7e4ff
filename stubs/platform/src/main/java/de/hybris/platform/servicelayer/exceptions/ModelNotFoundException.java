/*
 * Stand-in for the commerce platform (stubs/platform): the service layer's ModelNotFoundException.
 */
package de.hybris.platform.servicelayer.exceptions;

/**
 * No model matches a unique search.
 */
public class ModelNotFoundException extends UnknownIdentifierException
{
	public ModelNotFoundException(final String message)
	{
		super(message);
	}

	public ModelNotFoundException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
