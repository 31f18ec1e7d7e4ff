/*
 * Stand-in for the commerce platform (stubs/platform): the error of a media storage that cannot find a media file.
 */
package de.hybris.platform.media.exceptions;

/**
 * The error of a media storage that cannot find a media file.
 */
public class MediaNotFoundException extends RuntimeException
{
	public MediaNotFoundException(final String message)
	{
		super(message);
	}

	public MediaNotFoundException(final String message, final Throwable cause)
	{
		super(message, cause);
	}

	public MediaNotFoundException(final Throwable cause)
	{
		super(cause);
	}
}
