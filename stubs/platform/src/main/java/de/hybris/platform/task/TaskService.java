/*
 * Stand-in for the commerce platform (stubs/platform): the service that schedules tasks.
 */
package de.hybris.platform.task;

/**
 * Schedules a task to run at its execution date.
 */
public interface TaskService
{
	void scheduleTask(TaskModel task);
}
