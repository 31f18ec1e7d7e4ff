package com.weldero.hybris.otmmconnector.service.multiplejobs;

/**
 * @param <T>
 *            Type of the result value
 *
 */
public interface IJobResult<T> {
    /**
     * Return result of the job or {@code null} if an error occurred instead.
     * The methods {@link #getResult()} and {@link #getError()} must not both be
     * not-null or both be null.
     * 
     * @return Result of the job or {@code null} if an error occurred.
     */
    T getResult();

    /**
     * Return the error which occurred during job execution or {@code null}, if
     * the job completed without error instead. The methods {@link #getResult()}
     * and {@link #getError()} must not both be not-null or both be null.
     * 
     * @return Error that occurred during job execution or {@code null}
     */
    Throwable getError();

    /**
     * Return job name.
     * 
     * @return Name of the job
     */
    String getJobName();
}
