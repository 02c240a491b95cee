/*
 * Runs one runnable on its own single daemon thread, first at once and then with a fixed delay of
 * interval seconds between the end of one run and the start of the next.
 */
package com.q1.common.reporter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** Runs a task now and then every interval seconds; start() is a no-op once started. */
public class RetryTask {
    private final int interval;
    private final Runnable runnable;
    private ScheduledExecutorService scheduler;

    public RetryTask(int interval, Runnable runnable) {
        this.interval = interval;
        this.runnable = runnable;
    }

    public synchronized void start() {
        // The check runs under the instance lock, so racing callers still create only one
        // scheduler thread per task.
        if (scheduler != null) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "q1-report-retry");
                // As a daemon thread it does not keep the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            }
        });
        // With a fixed delay, not a fixed rate, a run that blocks pushes the next one back instead
        // of piling up. An interval of 0 or less makes this throw IllegalArgumentException, and a
        // run that throws suppresses all later runs.
        scheduler.scheduleWithFixedDelay(runnable, 0, interval, TimeUnit.SECONDS);
    }
}
