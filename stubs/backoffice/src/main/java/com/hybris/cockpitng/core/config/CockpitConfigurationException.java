/*
 * Stand-in for the back-office UI framework (stubs/backoffice): a configuration that cannot be loaded.
 */
package com.hybris.cockpitng.core.config;

/**
 * A configuration could not be loaded.
 */
public class CockpitConfigurationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CockpitConfigurationException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
