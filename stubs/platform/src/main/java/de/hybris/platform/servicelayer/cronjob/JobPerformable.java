/*
 * Stand-in for the commerce platform (stubs/platform): the work of a service-layer job.
 */
package de.hybris.platform.servicelayer.cronjob;

import de.hybris.platform.cronjob.model.CronJobModel;

/**
 * The work a cron job runs; a Spring bean named by the job's springId.
 */
public interface JobPerformable<T extends CronJobModel>
{
	PerformResult perform(T cronJob);

	boolean isAbortable();

	boolean isPerformable();
}
