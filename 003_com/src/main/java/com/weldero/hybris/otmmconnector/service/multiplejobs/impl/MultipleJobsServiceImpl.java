/*
 * Runs a batch of jobs off the caller's thread. Each executeJobs overload is marked @Async, so
 * Spring hands it to an executor and the caller gets a Future at once. Both overloads restore the
 * tenant captured at startup, feed the jobs into a fresh PendingRunningFinishedAsyncJobsQueue that
 * throttles and polls them, and wrap the collected results in an AsyncResult. The userId overload
 * also logs in to OTMM first and logs out afterwards, keeping the session in the platform session
 * attribute otmmLoginSession in between. The other overload uses the caller's OtmmSession and
 * leaves its lifecycle to the caller.
 */
package com.weldero.hybris.otmmconnector.service.multiplejobs.impl;

import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;
import com.weldero.hybris.otmmconnector.service.multiplejobs.IJobResults;
import com.weldero.hybris.otmmconnector.service.multiplejobs.IMultipleJobsService;
import com.weldero.hybris.otmmconnector.service.multiplejobs.Job;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.servicelayer.session.SessionService;

import java.util.Collection;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service(value = "otmmMultipleJobsService")
@EnableAsync
@Lazy
public class MultipleJobsServiceImpl implements IMultipleJobsService {

    private static final Log LOG = LogFactory.getLog(MultipleJobsServiceImpl.class);

    @Autowired
    private SessionService sessionService;

    @Autowired
    private OtmmRiaService2 otmmRiaService2;

    /**
     * Set once in init and only read afterwards, so concurrent executeJobs calls share it; it
     * stays null until init has run.
     */
    private Tenant _currentTenant;

    @PostConstruct
    public void init() {
        // Get current tenant. When running @async (asynchronously), the tenant will change otherwise.
        _currentTenant = Registry.getCurrentTenant();

    }

    @Async
    @Override
    public <T> Future<IJobResults<T>> executeJobs(final Collection<Job<T>> jobs, final String userId, final int maxNumberOfParallelJobs, final long timeIntervallToCheckFutures) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("executeJobs(Collection<Job<T>>, String):ENTER: jobs=").append(jobs).append(", userId=").append(userId).toString());
        }

        final IJobResults<T> result;
        try {

            // This is running in a separated thread. We need to (re)set the current tenant, to avoid the tenant to be in a different state as we might think ...

            Registry.setCurrentTenant(_currentTenant);

            // Login happens inside the try so the finally block still runs if it fails. If login
            // throws, the attribute is never set, so the finally block skips logout.
            final OtmmSession otmmSession = this.otmmRiaService2.login(userId);
            sessionService.getCurrentSession().setAttribute("otmmLoginSession", otmmSession);

            final PendingRunningFinishedAsyncJobsQueue<T> jobsQueue = new PendingRunningFinishedAsyncJobsQueue<T>();
            jobsQueue.addJobs(jobs);
            result = jobsQueue.executeAllJobs(otmmSession, maxNumberOfParallelJobs, timeIntervallToCheckFutures);

        } finally {
            // The session is read back from the session attribute because the local variable in
            // the try block is out of scope here; null means login never completed.
            final OtmmSession otmmSession = (OtmmSession) sessionService.getCurrentSession().getAttribute("otmmLoginSession");
            if (otmmSession != null) {
                this.otmmRiaService2.logout(otmmSession);
                sessionService.getCurrentSession().removeAttribute("otmmLoginSession");
            }
            // Clears the tenant on the executor thread so the next task that runs on that thread
            // does not inherit it.
            Registry.unsetCurrentTenant();
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("executeJobs(Collection<Job<T>>, String):LEAVE: result=").append(result).toString());
        }
        // AsyncResult only carries the value; the proxy's own Future is the one the caller
        // receives, completed with this result.
        return new AsyncResult<IJobResults<T>>(result);
    }

    @Async
    @Override
    public <T> Future<IJobResults<T>> executeJobs(final Collection<Job<T>> jobs, final OtmmSession otmmSession, final int maxNumberOfParallelJobs, final long timeIntervallToCheckFutures) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("executeJobs(Collection<Job<T>>, String):ENTER: jobs=").append(jobs).toString());
        }

        final IJobResults<T> result;
        try {

            // This is running in a separated thread. We need to (re)set the current tenant, to avoid the tenant to be in a different state as we might think ...

            Registry.setCurrentTenant(_currentTenant);

            final PendingRunningFinishedAsyncJobsQueue<T> jobsQueue = new PendingRunningFinishedAsyncJobsQueue<T>();
            jobsQueue.addJobs(jobs);
            result = jobsQueue.executeAllJobs(otmmSession, maxNumberOfParallelJobs, timeIntervallToCheckFutures);

        } finally {
            // The caller's session is neither logged out nor removed here; only the tenant is
            // reset.
            Registry.unsetCurrentTenant();
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("executeJobs(Collection<Job<T>>, String):LEAVE: result=").append(result).toString());
        }
        return new AsyncResult<IJobResults<T>>(result);
    }
}
