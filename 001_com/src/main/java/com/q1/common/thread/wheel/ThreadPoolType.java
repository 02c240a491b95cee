package com.q1.common.thread.wheel;

public enum ThreadPoolType {
    /** the main (UI) thread */
    MAIN,
    /** a cached pool for blocking work */
    IO,
    /** a small fixed pool for short work */
    CORE
}
