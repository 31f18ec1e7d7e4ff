/*
 * Stand-in for the commerce platform (stubs/platform): the service layer's ModelRemovalException.
 */
package de.hybris.platform.servicelayer.exceptions;

/**
 * A model cannot be removed: an interceptor refused it.
 */
public class ModelRemovalException extends SystemException
{
	public ModelRemovalException(final String message)
	{
		super(message);
	}

	public ModelRemovalException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
