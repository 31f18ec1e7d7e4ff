/*
 * Stand-in for the commerce platform (stubs/platform): the service that gives the tenant's configuration.
 */
package de.hybris.platform.servicelayer.config;

import org.apache.commons.configuration.Configuration;

/**
 * The configuration of the current tenant.
 */
public interface ConfigurationService
{
	Configuration getConfiguration();
}
