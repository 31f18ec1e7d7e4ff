/*
 * Stand-in for the commerce platform (stubs/platform): the work of a task.
 */
package de.hybris.platform.task;

/**
 * Runs a task; a Spring bean named by the task's runnerBean.
 */
public interface TaskRunner<T extends TaskModel>
{
	void run(TaskService taskService, T task) throws RetryLaterException;

	void handleError(TaskService taskService, T task, Throwable error);
}
