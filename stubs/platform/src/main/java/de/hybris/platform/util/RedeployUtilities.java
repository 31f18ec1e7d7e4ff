/*
 * Stand-in for the commerce platform (stubs/platform): stopping the platform.
 */
package de.hybris.platform.util;

import de.hybris.platform.core.Registry;

/**
 * Shuts the platform down.
 */
public final class RedeployUtilities
{
	private RedeployUtilities()
	{
		// static access only
	}

	/** Destroys the extension managers and closes the Spring context of the master tenant. */
	public static void shutdown()
	{
		Registry.shutdownMasterTenant();
	}
}
