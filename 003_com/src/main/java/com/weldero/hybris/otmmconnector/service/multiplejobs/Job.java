package com.weldero.hybris.otmmconnector.service.multiplejobs;

import com.weldero.hybris.otmmconnector.facade.OtmmSession;

import java.util.concurrent.Future;

/**
 * One named job of a batch that the multiple jobs service runs in parallel.
 *
 * @param <T> the result of the job
 */
public abstract class Job<T> {

    private final String name;

    public Job(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Starts the job with the batch's OTMM session.
     */
    public abstract Future<T> startJob(OtmmSession otmmSession);

    @Override
    public String toString() {
        return name;
    }
}
