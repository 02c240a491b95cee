/*
 * Maps each ThreadPoolType to one long-lived ThreadPool: MAIN posts to a main-looper Handler, CORE
 * runs on a fixed pool, and every other type runs on a cached pool.
 */
package com.q1.common.thread.wheel;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolService {
    private final ThreadPool mainPool = new ThreadPool() {
        // Bound to the main looper, so tasks posted from any thread run on the main thread.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void run(Runnable runnable) {
            handler.post(runnable);
        }
    };
    private final ThreadPool ioPool = executorPool(Executors.newCachedThreadPool());
    private final ThreadPool corePool = executorPool(
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));

    private static ThreadPool executorPool(final ExecutorService executor) {
        return new ThreadPool() {
            @Override
            public void run(Runnable runnable) {
                executor.execute(runnable);
            }
        };
    }

    public ThreadPool threadPool(ThreadPoolType type) {
        switch (type) {
            case MAIN:
                return mainPool;
            case CORE:
                return corePool;
            // IO and any other value fall here; a null type throws NullPointerException at the
            // switch.
            default:
                return ioPool;
        }
    }
}
