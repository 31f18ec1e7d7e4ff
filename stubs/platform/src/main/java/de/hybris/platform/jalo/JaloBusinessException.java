/*
 * Stand-in for the commerce platform (stubs/platform): a checked business error of the jalo layer.
 */
package de.hybris.platform.jalo;

/**
 * A business error that the caller is meant to handle.
 */
public class JaloBusinessException extends Exception
{
	public JaloBusinessException(final String message)
	{
		super(message);
	}

}
