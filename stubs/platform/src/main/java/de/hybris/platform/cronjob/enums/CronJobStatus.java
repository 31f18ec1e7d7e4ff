/*
 * Stand-in for the commerce platform (stubs/platform): the enumeration CronJobStatus of cron jobs.
 */
package de.hybris.platform.cronjob.enums;

import de.hybris.platform.core.HybrisEnumValue;

/**
 * The values of the CronJobStatus enumeration.
 */
public enum CronJobStatus implements HybrisEnumValue
{
	RUNNING, FINISHED, ABORTED, PAUSED, UNKNOWN;

	public static final String _TYPECODE = "CronJobStatus";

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
