/*
 * Stand-in for the commerce platform (stubs/platform): the service layer's SystemException.
 */
package de.hybris.platform.servicelayer.exceptions;

/**
 * Base of the service layer's unchecked exceptions.
 */
public class SystemException extends RuntimeException
{
	public SystemException(final String message)
	{
		super(message);
	}

	public SystemException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
