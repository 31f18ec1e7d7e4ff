/*
 * Stand-in for the commerce platform (stubs/platform): the enumeration CronJobResult of cron jobs.
 */
package de.hybris.platform.cronjob.enums;

import de.hybris.platform.core.HybrisEnumValue;

/**
 * The values of the CronJobResult enumeration.
 */
public enum CronJobResult implements HybrisEnumValue
{
	SUCCESS, FAILURE, ERROR, UNKNOWN;

	public static final String _TYPECODE = "CronJobResult";

	@Override
	public String getType()
	{
		return _TYPECODE;
	}

	@Override
	public String getCode()
	{
		return name();
	}
}
