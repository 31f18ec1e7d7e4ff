/*
 * Stand-in for the commerce platform (stubs/platform): the error of a media without content.
 */
package de.hybris.platform.servicelayer.media;

/**
 * The error of a media without content.
 */
public class NoDataAvailableException extends RuntimeException
{
	public NoDataAvailableException(final String message)
	{
		super(message);
	}

	public NoDataAvailableException(final String message, final Throwable cause)
	{
		super(message, cause);
	}

	public NoDataAvailableException(final Throwable cause)
	{
		super(cause);
	}
}
