package com.weldero.hybris.otmmconnector.cronjobs;

import com.weldero.hybris.otmmconnector.facade.OTMMFacade;

import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.cronjob.AbstractJobPerformable;
import de.hybris.platform.servicelayer.cronjob.PerformResult;

import javax.annotation.Resource;

/** {@link AbstractJobPerformable} implementation to perform a Otmm job.<br>
 * Logs in with the technical user before each job run and logs out afterwards.
 *
 * @param <T> A subclass of {@link CronJobModel}. */

public abstract class AbstractOtmmJob<T extends CronJobModel> extends AbstractJobPerformable<T>
{
	@Resource
	private OTMMFacade oTMMFacade;

	@Override
	public PerformResult perform(final T cronJob)
	{
		PerformResult result = null;
		// Logout runs in finally, so it runs even when login or perform_internal throws. The
		// exception still propagates after logout.
		try
		{
			oTMMFacade.loginWithTechnicalUser();

			result = perform_internal(cronJob);
		}
		finally
		{
			oTMMFacade.logout();
		}
		// This is exactly what perform_internal returned. Null is not replaced here.
		return result;
	}

	/** This template method is implemented by each job.
	 *
	 * @param _cronJob The cron job to perform.
	 * @return The result. */
	protected abstract PerformResult perform_internal(T _cronJob);

}
