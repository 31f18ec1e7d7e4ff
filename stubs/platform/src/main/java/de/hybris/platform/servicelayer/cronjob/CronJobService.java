/*
 * Stand-in for the commerce platform (stubs/platform): the service that runs cron jobs.
 */
package de.hybris.platform.servicelayer.cronjob;

import de.hybris.platform.cronjob.model.CronJobModel;

/**
 * Runs a cron job's job.
 */
public interface CronJobService
{
	/** Runs the cron job now (in this thread where synchronous) and stores its result and status. */
	void performCronJob(CronJobModel cronJob, boolean synchronous);

	/** Marks the cron job to stop at its next check. */
	void requestAbortCronJob(CronJobModel cronJob);
}
