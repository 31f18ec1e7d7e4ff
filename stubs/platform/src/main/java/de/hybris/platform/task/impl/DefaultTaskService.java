/*
 * Stand-in for the commerce platform (stubs/platform): the task service, running tasks in a scheduler thread.
 */
package de.hybris.platform.task.impl;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.task.RetryLaterException;
import de.hybris.platform.task.TaskModel;
import de.hybris.platform.task.TaskRunner;
import de.hybris.platform.task.TaskService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Saves a task and runs its runner bean at the task's execution date; a RetryLaterException runs it
 * again after its delay, another error goes to the runner's handleError and the task is removed.
 */
public class DefaultTaskService implements TaskService
{
	private static final Log LOG = LogFactory.getLog(DefaultTaskService.class);

	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
		final Thread thread = new Thread(r, "tasks");
		thread.setDaemon(true);
		return thread;
	});

	@Resource
	private ModelService modelService;

	@Override
	public void scheduleTask(final TaskModel task)
	{
		modelService.save(task);
		final long delay = task.getExecutionDate() == null ? 0 : task.getExecutionDate().getTime() - System.currentTimeMillis();
		schedule(task, Math.max(0, delay), Registry.getCurrentTenant());
	}

	private void schedule(final TaskModel task, final long delay, final Tenant tenant)
	{
		scheduler.schedule(() -> run(task, tenant), delay, TimeUnit.MILLISECONDS);
	}

	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	private void run(final TaskModel task, final Tenant tenant)
	{
		Registry.setCurrentTenant(tenant);
		final TaskRunner runner = tenant.getApplicationContext().getBean(task.getRunnerBean(), TaskRunner.class);
		try
		{
			runner.run(this, task);
			modelService.remove(task);
		}
		catch (final RetryLaterException e)
		{
			task.setRetry(Integer.valueOf(task.getRetry().intValue() + 1));
			modelService.save(task);
			schedule(task, e.getDelay(), tenant);
		}
		catch (final RuntimeException e)
		{
			LOG.error("task " + task.getPk() + " failed", e);
			runner.handleError(this, task, e);
			modelService.remove(task);
		}
	}

	@PreDestroy
	public void shutdown()
	{
		scheduler.shutdownNow();
	}
}
