/*
 * Runs jobs with a cap on how many are in flight and collects each outcome. Callers add jobs with
 * addJobs and then call executeAllJobs. That method moves pending jobs into a local list of
 * running futures, sleeps for the polling interval, and turns every finished future into a
 * JobResult holding either its value or its error. It repeats until nothing is pending or running.
 * Results come back in the order completion is noticed, not the order in which jobs were added,
 * and pendingJobs is an unsynchronized ArrayDeque.
 */
package com.weldero.hybris.otmmconnector.service.multiplejobs.impl;

import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.service.multiplejobs.IJobResult;
import com.weldero.hybris.otmmconnector.service.multiplejobs.IJobResults;
import com.weldero.hybris.otmmconnector.service.multiplejobs.Job;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PendingRunningFinishedAsyncJobsQueue<T> {

    private static final Log LOG = LogFactory.getLog(PendingRunningFinishedAsyncJobsQueue.class);

    /**
     * Filled by addJobs and drained by executeAllJobs. ArrayDeque rejects null elements, so a
     * collection containing a null job makes addJobs throw NullPointerException.
     */
    private final Queue<Job<T>> pendingJobs = new ArrayDeque<Job<T>>();

    /**
     * Pairs a future with its job so the job's name is still at hand when the future finishes.
     */
    private class RunningJob {
        Future<T> future;
        Job<T> job;
    }

    /**
     * The job name is set before future.get() is called, so it is present even when get() throws
     * and only error gets filled.
     */
    private class JobResult implements IJobResult<T> {

        private T result;
        private Throwable error;
        private String jobName;

        @Override
        public T getResult() {
            return this.result;
        }

        @Override
        public Throwable getError() {
            return this.error;
        }

        @Override
        public String getJobName() {
            return this.jobName;
        }
    }

    public void addJobs(final Collection<Job<T>> jobs) {
        this.pendingJobs.addAll(jobs);
    }

    /**
     * maxNumberOfParallelJobs must be at least 1, or no pending job ever starts.
     * timeIntervallToCheckFutures is passed to Object.wait in milliseconds, where 0 waits until
     * notified. Example: with five jobs and a limit of 2, jobs 1 and 2 start. If job 1 is done at
     * the next poll, job 3 starts on the following pass, so at most two futures are held at once.
     */
    public IJobResults<T> executeAllJobs(final OtmmSession otmmSession, final int maxNumberOfParallelJobs, final long timeIntervallToCheckFutures) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("executeAllJobs(int, long): ENTER: otmmSession=").append(otmmSession).append(", maxNumberOfParallelJobs=").append(maxNumberOfParallelJobs)
                    .append(", timeIntervallToCheckFutures=").append(timeIntervallToCheckFutures).toString());
        }
        final ArrayList<RunningJob> runningJobs = new ArrayList<RunningJob>();
        final ArrayList<IJobResult<T>> finishedJobs = new ArrayList<IJobResult<T>>();
        while (!this.pendingJobs.isEmpty() || !runningJobs.isEmpty()) {

            // Start new jobs, if there are no more running jobs than allowed

            while (!this.pendingJobs.isEmpty() && runningJobs.size() < maxNumberOfParallelJobs) {
                final Job<T> job = this.pendingJobs.poll();
                final RunningJob runningJob = new RunningJob();
                runningJob.job = job;
                // Every job receives the same otmmSession, so all running jobs share one login.
                runningJob.future = job.startJob(otmmSession);
                runningJobs.add(runningJob);
            }

            // The monitor is held only so that wait is legal; this serves as a timed sleep between
            // polls. An interrupt cancels the running jobs and returns the finished ones.
            synchronized (this) {
                try {
                    this.wait(timeIntervallToCheckFutures);
                } catch (final InterruptedException e) {
                    LOG.warn("executeAllJobs(int, long): Waiting has been interrupted.", e);
                    // Catching InterruptedException cleared the thread's interrupt flag; this
                    // restores it so callers further up still see the interrupt.
                    Thread.currentThread().interrupt();
                    for (final RunningJob runningJob : runningJobs) {
                        runningJob.future.cancel(true);
                    }
                    // Jobs still running are cancelled and left out of the result; only the
                    // results already collected are returned.
                    return () -> finishedJobs;
                }
            }

            final Iterator<RunningJob> it = runningJobs.iterator();
            while (it.hasNext()) {
                final RunningJob runningUpload = it.next();
                // A cancelled future also reports isDone, so the second test adds no further case.
                // Calling get() on a done future returns at once instead of blocking.
                if (runningUpload.future.isDone() || runningUpload.future.isCancelled()) {
                    final JobResult jobResult = new JobResult();
                    jobResult.jobName = runningUpload.job.getName();
                    // Removing through the iterator avoids a ConcurrentModificationException on
                    // the list being walked; the freed slot is refilled from pendingJobs on the
                    // next outer pass.
                    it.remove();
                    finishedJobs.add(jobResult);
                    try {
                        jobResult.result = runningUpload.future.get();
                    } catch (final InterruptedException e) {
                        jobResult.error = e;
                        LOG.warn(new StringBuilder("executeAllJobs(int, long): Job '").append(runningUpload.job.getName()).append("' has been interrupted.").toString(), e);
                    } catch (final CancellationException e) {
                        jobResult.error = e;
                        LOG.warn(new StringBuilder("executeAllJobs(int, long): Job '").append(runningUpload.job.getName()).append("' has been cancelled.").toString(), e);
                    } catch (final ExecutionException e) {
                        // The job's own exception is stored unwrapped, so getError shows the
                        // underlying cause rather than the ExecutionException.
                        jobResult.error = e.getCause();
                        LOG.error(new StringBuilder("executeAllJobs(int, long): Job '").append(runningUpload.job.getName()).append("' failed.").toString(), e.getCause());
                    }
                }

            }
            if (LOG.isDebugEnabled()) {
                LOG.debug(new StringBuilder("executeAllJobs(int, long): Pending Jobs: ").append(this.pendingJobs.size()).append(", Running Jobs: ").append(runningJobs.size())
                        .append(", Finished Jobs: ").append(finishedJobs.size()).toString());
            }
        }
        // IJobResults has a single abstract method, so a lambda serves as the result; it returns
        // the live finishedJobs list, not a copy.
        final IJobResults<T> results = () -> finishedJobs;

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("executeAllJobs(int, long): LEAVE: results=").append(results).toString());
        }
        return results;
    }
}
