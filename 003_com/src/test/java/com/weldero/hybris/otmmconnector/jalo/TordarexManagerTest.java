/*
 * Starts the platform in standalone mode with the master tenant, then checks that
 * TordarexManager.getInstance returns the manager named tordarex, bound to the current tenant;
 * RedeployUtilities shuts the platform down after the class.
 */
package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.core.Registry;
import de.hybris.platform.util.RedeployUtilities;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The platform creates the manager that tordarex's extensioninfo.xml names, and getInstance finds it.
 */
public class TordarexManagerTest
{
	@BeforeClass
	public static void startPlatform()
	{
		Registry.activateStandaloneMode();
		Registry.activateMasterTenant();
	}

	@AfterClass
	public static void stopPlatform()
	{
		RedeployUtilities.shutdown();
	}

	@Test
	public void getInstanceReturnsTheManagerOfExtensionInfo()
	{
		final TordarexManager manager = TordarexManager.getInstance();
		Assert.assertEquals("tordarex", manager.getName());
		Assert.assertSame(Registry.getCurrentTenant(), manager.getTenant());
	}
}
