/*
 * Stand-in for the commerce platform (stubs/platform): the registry that starts the master tenant and
 * knows the tenant of the current thread.
 */
package de.hybris.platform.core;

import org.springframework.context.ApplicationContext;

/**
 * Starts the one master tenant and keeps the tenant of each thread.
 */
public final class Registry
{
	private static volatile boolean standaloneMode;
	private static volatile Tenant masterTenant;
	private static final ThreadLocal<Tenant> CURRENT_TENANT = new ThreadLocal<>();

	private Registry()
	{
		// static access only
	}

	/** Marks this JVM as a standalone program (no web container). */
	public static void activateStandaloneMode()
	{
		standaloneMode = true;
	}

	public static boolean isStandaloneMode()
	{
		return standaloneMode;
	}

	/**
	 * Starts the master tenant once (configuration, Spring context, extension managers) and makes it
	 * the current tenant of this thread.
	 */
	public static Tenant activateMasterTenant()
	{
		synchronized (Registry.class)
		{
			if (masterTenant == null)
			{
				final Tenant tenant = new Tenant("master");
				CURRENT_TENANT.set(tenant);
				tenant.startUp();
				masterTenant = tenant;
			}
		}
		CURRENT_TENANT.set(masterTenant);
		return masterTenant;
	}

	/** The tenant of this thread; the master tenant where none was set. */
	public static Tenant getCurrentTenant()
	{
		final Tenant tenant = CURRENT_TENANT.get();
		if (tenant != null)
		{
			return tenant;
		}
		if (masterTenant == null)
		{
			throw new IllegalStateException("no tenant is active: call Registry.activateMasterTenant() first");
		}
		return masterTenant;
	}

	public static void setCurrentTenant(final Tenant tenant)
	{
		CURRENT_TENANT.set(tenant);
	}

	public static void unsetCurrentTenant()
	{
		CURRENT_TENANT.remove();
	}

	/** The Spring context of the current tenant. */
	public static ApplicationContext getApplicationContext()
	{
		return getCurrentTenant().getApplicationContext();
	}

	/** Stops the master tenant; the next activation starts a new one. */
	public static void shutdownMasterTenant()
	{
		synchronized (Registry.class)
		{
			if (masterTenant != null)
			{
				masterTenant.shutDown();
				masterTenant = null;
			}
			CURRENT_TENANT.remove();
		}
	}
}
