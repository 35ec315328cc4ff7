/*
 * Runs RequestJob instances either on a shared pool of three scheduled threads or directly on the
 * calling thread; both paths ignore a null job.
 */
package com.yy.sdk.patch.loader;

import com.yy.sdk.patch.loader.request.RequestJob;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Patch loader is responsible for loading the specified patch from specified source
 * call {@link #runAsync(RequestJob)} to make it work
 */
public class PatchLoader {

    private ScheduledExecutorService executor;

    public PatchLoader() {
        this.executor = Executors.newScheduledThreadPool(3);
    }

    /**
     * Returns at once; the job's callback fires later on a pool thread.
     */
    public void runAsync(RequestJob job) {
        if (job != null) {
            executor.execute(job);
        }
    }

    public void run(RequestJob job) {
        if (job != null) {
            job.run();
        }
    }

}
