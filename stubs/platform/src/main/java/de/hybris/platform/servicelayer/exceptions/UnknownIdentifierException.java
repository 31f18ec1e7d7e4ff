/*
 * Stand-in for the commerce platform (stubs/platform): the service layer's UnknownIdentifierException.
 */
package de.hybris.platform.servicelayer.exceptions;

/**
 * Nothing is known under the identifier asked for.
 */
public class UnknownIdentifierException extends SystemException
{
	public UnknownIdentifierException(final String message)
	{
		super(message);
	}

	public UnknownIdentifierException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
