package com.weldero.hybris.otmmconnector.util;

import java.text.MessageFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Timer that polls at intervals and either returns a value once the result is not null, or it throws a TimeoutException
 * when the timeout is reached.
 *
 * @param <V> The type of the result
 */
public class PollingTimer<V> {
    private static Log LOG = LogFactory.getLog(PollingTimer.class);
    private Callable<V> action;
    private TimeUnit timeoutUnit;
    private TimeUnit intervalUnit;
    private long timeout;
    private long interval;

    /**
     * Create a polling timer with a timeout unit, an interval unit, a timeout value and an interval value
     *
     * @param timeout      time the timer works before it throws a TimeoutException
     * @param timeoutUnit  time unit for the timeout value
     * @param interval     time the timer sleeps before running the action again
     * @param intervalUnit time unit for the interval value
     * @param action       Callable action to poll
     */
    public PollingTimer(long timeout, TimeUnit timeoutUnit, long interval, TimeUnit intervalUnit, Callable<V> action) {
        this.action = action;
        this.timeoutUnit = timeoutUnit;
        this.intervalUnit = intervalUnit;
        this.timeout = timeout;
        this.interval = interval;
    }

    /**
     * Create a polling timer with a timeout and an interval value in milliseconds
     *
     * @param timeoutMilis  timeout in milliseconds
     * @param intervalMilis interval in milliseconds
     * @param action        Callable action to poll
     */
    public PollingTimer(long timeoutMilis, long intervalMilis, Callable<V> action) {
        this(timeoutMilis, TimeUnit.MILLISECONDS, intervalMilis, TimeUnit.MILLISECONDS, action);
    }

    /**
     * Start the timer and wait until the result exists or the timeout is reached.
     *
     * @return the first non-null result of the action
     * @throws Exception TimeoutException when the timeout is reached or any other exception during invoking the action
     */
    public V run() throws Exception {
        long start = System.currentTimeMillis();
        long end = start;
        V result = null;

        // Only the timeout is converted to milliseconds; the interval keeps its own unit for
        // sleeping.
        final long timeoutMilis = timeoutUnit.toMillis(timeout);

        // Poll interval method until result != null or timeout has been reached.
        while (result == null && end - start < timeoutMilis) {
            // An exception from the action ends polling at once, with no retry.
            result = action.call();
            if (result == null) {
                intervalUnit.sleep(interval);
                end = System.currentTimeMillis();
            } else {
                return result;
            }
        }

        // MessageFormat groups the number, so a timeout of 5000 MILLISECONDS reads "5,000" in an
        // English locale.
        String message = MessageFormat.format("No result after {0} {1}.", timeout, timeoutUnit.toString());
        throw new TimeoutException(message);
    }

}
