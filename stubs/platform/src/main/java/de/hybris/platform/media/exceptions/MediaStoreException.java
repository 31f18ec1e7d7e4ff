/*
 * Stand-in for the commerce platform (stubs/platform): the error of a media storage that cannot store media data.
 */
package de.hybris.platform.media.exceptions;

/**
 * The error of a media storage that cannot store media data.
 */
public class MediaStoreException extends RuntimeException
{
	public MediaStoreException(final String message)
	{
		super(message);
	}

	public MediaStoreException(final String message, final Throwable cause)
	{
		super(message, cause);
	}

	public MediaStoreException(final Throwable cause)
	{
		super(cause);
	}
}
