/*
 * Stand-in for the commerce platform (stubs/platform): platform-wide helpers.
 */
package de.hybris.platform.util;

import de.hybris.bootstrap.config.ExtensionInfo;
import de.hybris.bootstrap.config.PlatformConfig;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;

/**
 * Platform information and configuration.
 */
public final class Utilities
{
	private static PlatformConfig platformConfig;

	private Utilities()
	{
		// static access only
	}

	/** The extensions found on the classpath, read once. */
	public static synchronized PlatformConfig getPlatformConfig()
	{
		if (platformConfig == null)
		{
			platformConfig = PlatformConfig.fromClasspath(Utilities.class.getClassLoader());
		}
		return platformConfig;
	}

	/** Prints the Java runtime, the current tenant and its extensions. */
	public static void printAppInfo()
	{
		final Tenant tenant = Registry.getCurrentTenant();
		System.out.println("Java: " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")");
		System.out.println("Tenant: " + tenant.getTenantID() + (Registry.isStandaloneMode() ? " (standalone)" : ""));
		System.out.println("Extensions:");
		for (final ExtensionInfo info : getPlatformConfig().getExtensionInfosInBuildOrder())
		{
			System.out.println("  " + info.getName() + (info.getManagerClass() == null ? "" : " (" + info.getManagerClass() + ")"));
		}
	}
}
