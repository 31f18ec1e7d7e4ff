package com.weldero.hybris.otmmconnector.service.multiplejobs;

import java.util.Collection;

/**
 * Results of executed asynchronous jobs. The order of the results may differ
 * from the order of jobs provided by the creator.
 * 
 * @param <T>
 *            Type of the result value
 *
 */
public interface IJobResults<T> {

    /**
     * Return job results in any unspecified order.
     * 
     * @return Collection of job results
     */
    Collection<IJobResult<T>> getJobResults();
}
