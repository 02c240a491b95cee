/*
 * Eagerly built, process-wide singleton holding one ThreadPoolService, so every caller shares the
 * same main, IO and core pools.
 */
package com.q1.common.thread.wheel;

/**
 * Default scheduler: ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(type).run(r).
 */
public class ThreadPoolSchedulerDef {
    private static final ThreadPoolSchedulerDef sInstance = new ThreadPoolSchedulerDef();
    private final ThreadPoolService poolService = new ThreadPoolService();

    public static ThreadPoolSchedulerDef getInstance() {
        return sInstance;
    }

    public ThreadPoolService getPoolService() {
        return poolService;
    }
}
