/*
 * Checks that ExceptionUtil.createLogId returns non-blank ids. It runs once on the calling thread
 * and then 10000 times on a ten-thread pool, which puts its shared synchronized date formatter
 * under contention.
 */
package com.weldero.hybris.otmmconnector.exceptions;

import de.hybris.bootstrap.annotations.UnitTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

@UnitTest
public class ExceptionUtilTest
{
	@Test
	public void testCreateLogId()
	{
		int count = 0;
		testCreateLogId(count, true);
	}

	/**
	 * Both callers pass true, so nothing is printed; a failed assertion throws an AssertionError
	 * out of the task.
	 */
	private void testCreateLogId(int run, boolean skipLogging)
	{
		String logId = ExceptionUtil.createLogId();
		if (!skipLogging)
		{
			System.out.println(run + ": " + logId);
		}
		Assert.assertTrue(StringUtils.isNotBlank(logId));
	}

	@Test
	public void testCreateLogIdMultiThreaded() throws InterruptedException, ExecutionException
	{
		ExecutorService pool = Executors.newFixedThreadPool(10);
		List<Future<?>> futures = new ArrayList<Future<?>>();
		for (int i = 0; i < 10000; i++)
		{
			final int run = i;
			Runnable r = new Runnable()
			{
				@Override
				public void run()
				{
					testCreateLogId(run, true);
				}
			};
			Future<?> f = pool.submit(r);
			futures.add(f);
		}
		pool.shutdown();

		for (Future<?> f : futures)
		{
			// get() rethrows a task's assertion failure wrapped in ExecutionException, which fails
			// the test. Once every future has returned, the zero-wait awaitTermination below only
			// checks the pool's state.
			f.get();
		}
		pool.awaitTermination(0, TimeUnit.SECONDS);
	}
}
