/*
 * Stand-in for the back-office UI framework (stubs/backoffice): what a configuration is looked up by.
 */
package com.hybris.cockpitng.core.config.impl;

import com.hybris.cockpitng.core.config.ConfigContext;

/**
 * A component, and the type it is configured for.
 */
public class DefaultConfigContext implements ConfigContext
{
	private final String component;
	private String type;

	public DefaultConfigContext(final String component)
	{
		this.component = component;
	}

	public DefaultConfigContext(final String component, final String type)
	{
		this.component = component;
		this.type = type;
	}

	@Override
	public String getComponent()
	{
		return component;
	}

	@Override
	public String getType()
	{
		return type;
	}

	public void setType(final String type)
	{
		this.type = type;
	}

	@Override
	public String toString()
	{
		return "component=" + component + ", type=" + type;
	}
}
