/*
 * Stand-in for the commerce platform (stubs/platform): the cron job service.
 */
package de.hybris.platform.servicelayer.cronjob.impl;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.cronjob.CronJobService;
import de.hybris.platform.servicelayer.cronjob.JobPerformable;
import de.hybris.platform.servicelayer.cronjob.PerformResult;
import de.hybris.platform.servicelayer.internal.model.ServicelayerJobModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.Date;

import javax.annotation.Resource;

/**
 * Runs the JobPerformable bean named by the springId of the cron job's ServicelayerJob and stores start
 * and end time, result and status; a thrown exception ends in ERROR/ABORTED.
 */
public class DefaultCronJobService implements CronJobService
{
	@Resource
	private ModelService modelService;

	@Override
	public void performCronJob(final CronJobModel cronJob, final boolean synchronous)
	{
		final Tenant tenant = Registry.getCurrentTenant();
		final Runnable run = () -> {
			Registry.setCurrentTenant(tenant);
			perform(cronJob);
		};
		if (synchronous)
		{
			run.run();
		}
		else
		{
			new Thread(run, "cronjob " + cronJob.getCode()).start();
		}
	}

	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	private void perform(final CronJobModel cronJob)
	{
		final JobPerformable performable = Registry.getApplicationContext()
				.getBean(((ServicelayerJobModel) cronJob.getJob()).getSpringId(), JobPerformable.class);
		cronJob.setStartTime(new Date());
		cronJob.setEndTime(null);
		cronJob.setStatus(CronJobStatus.RUNNING);
		modelService.save(cronJob);
		PerformResult result;
		try
		{
			result = performable.perform(cronJob);
		}
		catch (final RuntimeException e)
		{
			result = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
		}
		cronJob.setResult(result == null ? CronJobResult.UNKNOWN : result.getResult());
		cronJob.setStatus(result == null ? CronJobStatus.UNKNOWN : result.getStatus());
		cronJob.setEndTime(new Date());
		modelService.save(cronJob);
	}

	@Override
	public void requestAbortCronJob(final CronJobModel cronJob)
	{
		cronJob.setRequestAbort(Boolean.TRUE);
		modelService.save(cronJob);
	}
}
