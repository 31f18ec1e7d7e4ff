package com.weldero.hybris.otmmconnector.util;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class to measure the execution time
 */
public class StopWatch
{
	private static final String UNIT = "ns";

	/**
	 * Performance Trace Context Root Context
	 */
	private static final String PERFORMANCE_ROOT_LOGGER = "com.weldero.hybris.otmmconnector.Performance";

	/**
	 * Start Time
	 */
	private long startTime;

	/**
	 * End Time
	 */
	private long endTime;

	/**
	 * StopWatch name, also used as logger context name
	 */
	private String name;

	/**
	 * Stopwatch Logger
	 */
	private Log logger;

	/**
	 * Enabled
	 */
	private boolean isEnabled;

	/**
	 * Constructor
	 * 
	 * @param name
	 *           the stopwatch name
	 */
	public StopWatch(final String name)
	{
		// by default enabled
		this(name, true);
	}

	/**
	 * Constructor that allows specifying if it is enabled
	 * 
	 * @param name
	 *           the stopwatch name
	 * @param isEnabled
	 *           if true the stopwatch is enabled
	 */
	public StopWatch(final String name, final boolean isEnabled)
	{

		// Each name gets its own logger below the performance root, and TRACE on that logger
		// switches the watch on.
		logger = LogFactory.getLog(PERFORMANCE_ROOT_LOGGER + "." + name);
		this.name = name;
		this.isEnabled = isEnabled;
	}

	/**
	 * Start Enabled StopWatch
	 * 
	 * @param name
	 *           the stopwatch name
	 * @return a new StopWatch which has been started
	 */
	public static StopWatch start(final String name)
	{
		return startIf(name, true);
	}

	/**
	 * Create and start a StopWatch
	 * 
	 * @param name
	 *           the stopwatch name
	 * @param istrue
	 *           if true the stopwatch is enabled
	 * @return the started stopwatch
	 */
	public static StopWatch startIf(final String name, final boolean istrue)
	{
		final StopWatch stopWatch = new StopWatch(name, istrue);
		stopWatch.start();
		return stopWatch;
	}

	/** when enabled: set start time (System.nanoTime) */
	public void start()
	{
		if (isEnabled())
		{
			startTime = System.nanoTime();
		}
	}

	/** Checks that the stopwatch is enabled and trace is enabled */
	public boolean isEnabled()
	{
		// Re-evaluated on every call, so start and stop only pair up if the trace level stays the
		// same in between.
		if (logger.isTraceEnabled() && isEnabled)
		{
			return true;
		}
		return false;
	}

	/** when enabled: set endTime (System.nanoTime) */
	public void stop()
	{
		if (isEnabled())
		{
			endTime = System.nanoTime();
		}
	}

	/**
	 * when enabled: stop and create a semicolon separated String with name, duration, unit and additional parameters: e.g.
	 * "retrieveFolder;1116033813;ns;folder;0"
	 * 
	 * @param arguments
	 *           List of arguments to be printed into message
	 */
	public void stopAndLog(final Object... arguments)
	{
		if (isEnabled())
		{
			stop();
			final long duration = getDuration();
			// create pattern
			final String argumentsStr = StringUtils.join(arguments, ';');
			// The duration is passed as a plain string, so MessageFormat applies no locale grouping
			// to it.
			final String message = MessageFormat.format("{0};{1};{2};{3}", this.name, String.valueOf(duration), UNIT,
					argumentsStr);

			logger.trace(message);

		}
	}

	/** Get the Duration, unchecked, it doesn't check for isEnabled */
	public long getDuration()
	{
		// When disabled, both times stay 0 and this returns 0. Before stop it returns a
		// meaningless value.
		return endTime - startTime;
	}
}
