/*
 * Stand-in for the commerce platform (stubs/platform): the service layer's AmbiguousIdentifierException.
 */
package de.hybris.platform.servicelayer.exceptions;

/**
 * More than one item matches where one was asked for.
 */
public class AmbiguousIdentifierException extends SystemException
{
	public AmbiguousIdentifierException(final String message)
	{
		super(message);
	}

	public AmbiguousIdentifierException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
