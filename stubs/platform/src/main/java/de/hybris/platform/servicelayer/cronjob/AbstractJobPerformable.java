/*
 * Stand-in for the commerce platform (stubs/platform): the base of service-layer jobs.
 */
package de.hybris.platform.servicelayer.cronjob;

import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.session.SessionService;

import javax.annotation.Resource;

/**
 * Gives a job the model, session and flexible search services and the abort request of its cron job.
 */
public abstract class AbstractJobPerformable<T extends CronJobModel> implements JobPerformable<T>
{
	@Resource
	protected ModelService modelService;
	@Resource
	protected SessionService sessionService;
	@Resource
	protected FlexibleSearchService flexibleSearchService;

	public void setModelService(final ModelService modelService)
	{
		this.modelService = modelService;
	}

	public void setSessionService(final SessionService sessionService)
	{
		this.sessionService = sessionService;
	}

	public void setFlexibleSearchService(final FlexibleSearchService flexibleSearchService)
	{
		this.flexibleSearchService = flexibleSearchService;
	}

	@Override
	public boolean isAbortable()
	{
		return false;
	}

	@Override
	public boolean isPerformable()
	{
		return true;
	}

	/** True (and the request cleared) where an abort was requested for the cron job. */
	protected boolean clearAbortRequestedIfNeeded(final T cronJob)
	{
		modelService.refresh(cronJob);
		if (Boolean.TRUE.equals(cronJob.getRequestAbort()))
		{
			cronJob.setRequestAbort(null);
			modelService.save(cronJob);
			return true;
		}
		return false;
	}
}
