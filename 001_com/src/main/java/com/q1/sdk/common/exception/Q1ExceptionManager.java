/*
 * Holds one process-wide exception listener. The nested holder creates the single instance the
 * first time getInstance runs, and callers then read or replace the listener through it. The
 * listener is null until someone sets it.
 */
package com.q1.sdk.common.exception;

public class Q1ExceptionManager {
    public IExceptionListener exceptionListener;

    private Q1ExceptionManager() {
    }

    public IExceptionListener getExceptionListener() {
        return exceptionListener;
    }

    public void setExceptionListener(IExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }

    public static Q1ExceptionManager getInstance() {
        return Q1ExceptionManager.SingletonHolder.instance;
    }

    /**
     * The constructor is private, so this static field holds the only instance.
     */
    public static class SingletonHolder{
        public static Q1ExceptionManager instance = new Q1ExceptionManager();
    }
}
