/*
 * Stand-in for the back-office UI framework (stubs/backoffice): a configuration that does not exist.
 */
package com.hybris.cockpitng.core.config;

/**
 * No configuration exists for the context.
 */
public class CockpitConfigurationNotFoundException extends CockpitConfigurationException
{
	private static final long serialVersionUID = 1L;

	public CockpitConfigurationNotFoundException(final ConfigContext context)
	{
		super("no configuration for " + context, null);
	}
}
