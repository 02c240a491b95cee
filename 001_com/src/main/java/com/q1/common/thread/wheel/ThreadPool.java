/*
 * Minimal executor abstraction: run hands a task to whatever thread or queue the implementation
 * uses.
 */
package com.q1.common.thread.wheel;

public interface ThreadPool {
    void run(Runnable runnable);
}
