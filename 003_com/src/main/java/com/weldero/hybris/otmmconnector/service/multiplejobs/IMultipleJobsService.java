package com.weldero.hybris.otmmconnector.service.multiplejobs;

import com.weldero.hybris.otmmconnector.facade.OtmmSession;

import java.util.Collection;
import java.util.concurrent.Future;

/**
 * Service for executing jobs in parallel.
 *
 */
public interface IMultipleJobsService {

    /**
     * Execute asynchronous jobs in parallel. New jobs are started up to
     * configured maximum (parameter maxNumberOfParallelJobs) if earlier jobs finish meanwhile. The results
     * will be passed through the future. The results are in no specified order
     * of the jobs (order of finishing).
     * 
     * @param jobs
     *            Jobs to execute
     * @param userId
     *            UserID for OTMM login
     * @param <T>
     *            Type of the result value
     * @return Future for the results of the jobs
     */
    <T> Future<IJobResults<T>> executeJobs(Collection<Job<T>> jobs, String userId, int maxNumberOfParallelJobs, long timeIntervallToCheckFutures);

    /**
     * Execute asynchronous jobs in parallel. New jobs are started up to
     * configured maximum (parameter maxNumberOfParallelJobs) if earlier jobs finish meanwhile. The results
     * will be passed through the future. The results are in no specified order
     * of the jobs (order of finishing).
     *
     * @param jobs
     *            Jobs to execute
     * @param otmmSession
     *            RIA session
     * @param <T>
     *            Type of the result value
     * @return Future for the results of the jobs
     */
    <T> Future<IJobResults<T>> executeJobs(Collection<Job<T>> jobs, OtmmSession otmmSession, int maxNumberOfParallelJobs, long timeIntervallToCheckFutures);
}
