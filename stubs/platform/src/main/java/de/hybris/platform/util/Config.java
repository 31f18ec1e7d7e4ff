/*
 * Stand-in for the commerce platform (stubs/platform): static access to the tenant's configuration.
 */
package de.hybris.platform.util;

import de.hybris.platform.core.Registry;

/**
 * Reads the current tenant's configuration.
 */
public final class Config
{
	private Config()
	{
		// static access only
	}

	public static String getParameter(final String key)
	{
		return Registry.getCurrentTenant().getConfig().getParameter(key);
	}

	public static String getString(final String key, final String def)
	{
		final String value = getParameter(key);
		return value == null ? def : value;
	}

	public static boolean getBoolean(final String key, final boolean def)
	{
		final String value = getParameter(key);
		return value == null ? def : Boolean.parseBoolean(value.trim());
	}

	public static int getInt(final String key, final int def)
	{
		final String value = getParameter(key);
		return value == null ? def : Integer.parseInt(value.trim());
	}

	public static void setParameter(final String key, final String value)
	{
		Registry.getCurrentTenant().getConfig().setParameter(key, value);
	}
}
