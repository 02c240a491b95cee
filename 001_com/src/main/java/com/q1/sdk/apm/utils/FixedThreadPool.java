/*
 * Wraps a single process-wide executor with three threads; further work queues until a thread is
 * free.
 */
package com.q1.sdk.apm.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The APM's shared worker pool.
 */
public class FixedThreadPool {
    private static final FixedThreadPool INSTANCE = new FixedThreadPool();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static FixedThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
