/*
 * Implements LogStrategy with every level method empty, so any message routed here is discarded;
 * Q1LogUtils picks it when the APM log class can be loaded.
 */
package com.q1.sdk.common.utils.log;

public class APMLogStrategy implements LogStrategy{

    @Override
    public void v(String tag, String message) {
    }

    @Override
    public void d(String tag, String message) {
    }

    @Override
    public void i(String tag, String message) {
    }

    @Override
    public void w(String tag, String message) {
    }

    @Override
    public void e(String tag, String message) {
    }
}
