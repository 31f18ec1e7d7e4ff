/*
 * Stand-in for the commerce platform (stubs/platform): a failed ImpEx import.
 */
package de.hybris.platform.impex.jalo;

import de.hybris.platform.jalo.JaloBusinessException;

/**
 * An ImpEx import that could not complete.
 */
public class ImpExException extends JaloBusinessException
{
	public ImpExException(final String message)
	{
		super(message);
	}
}
