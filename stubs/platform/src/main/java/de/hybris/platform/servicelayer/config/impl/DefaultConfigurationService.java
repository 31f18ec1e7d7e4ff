/*
 * Stand-in for the commerce platform (stubs/platform): the configuration service over the tenant's configuration.
 */
package de.hybris.platform.servicelayer.config.impl;

import de.hybris.platform.core.Registry;
import de.hybris.platform.servicelayer.config.ConfigurationService;
import de.hybris.platform.util.config.ConfigIntf;

import java.util.Iterator;

import org.apache.commons.configuration.AbstractConfiguration;
import org.apache.commons.configuration.Configuration;

/**
 * A commons configuration that reads and writes the current tenant's ConfigIntf, so a change made here
 * reaches its change listeners.
 */
public class DefaultConfigurationService implements ConfigurationService
{
	@Override
	public Configuration getConfiguration()
	{
		return new TenantConfiguration(Registry.getCurrentTenant().getConfig());
	}

	private static final class TenantConfiguration extends AbstractConfiguration
	{
		private final ConfigIntf config;

		TenantConfiguration(final ConfigIntf config)
		{
			this.config = config;
			setDelimiterParsingDisabled(true);
		}

		@Override
		public boolean isEmpty()
		{
			return config.getAllParameters().isEmpty();
		}

		@Override
		public boolean containsKey(final String key)
		{
			return config.getParameter(key) != null;
		}

		@Override
		public Object getProperty(final String key)
		{
			return config.getParameter(key);
		}

		@Override
		public Iterator<String> getKeys()
		{
			return config.getAllParameters().keySet().iterator();
		}

		@Override
		protected void addPropertyDirect(final String key, final Object value)
		{
			config.setParameter(key, String.valueOf(value));
		}

		@Override
		protected void clearPropertyDirect(final String key)
		{
			config.setParameter(key, null);
		}
	}
}
