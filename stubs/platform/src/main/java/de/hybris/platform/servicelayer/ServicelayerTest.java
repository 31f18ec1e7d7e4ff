/*
 * Stand-in for the commerce platform (stubs/platform): the base of service layer tests.
 */
package de.hybris.platform.servicelayer;

import de.hybris.platform.core.Registry;

import org.junit.Before;

/**
 * Starts the master tenant before each test and injects the test's fields from its Spring context.
 */
public abstract class ServicelayerTest
{
	@Before
	public void prepareServicelayer()
	{
		Registry.activateMasterTenant().getApplicationContext().getAutowireCapableBeanFactory().autowireBean(this);
	}
}
