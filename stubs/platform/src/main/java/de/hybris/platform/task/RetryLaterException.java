/*
 * Stand-in for the commerce platform (stubs/platform): the exception by which a task asks to be run again later.
 */
package de.hybris.platform.task;

/**
 * Thrown by a task runner to have its task run again after the delay (milliseconds).
 */
public class RetryLaterException extends RuntimeException
{
	private long delay = 60_000L;

	public RetryLaterException(final String message)
	{
		super(message);
	}

	public long getDelay()
	{
		return delay;
	}

	public void setDelay(final long delay)
	{
		this.delay = delay;
	}
}
