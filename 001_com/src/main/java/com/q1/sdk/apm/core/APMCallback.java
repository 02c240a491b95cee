/*
 * Callback telling the caller that APM initialization has finished.
 */
package com.q1.sdk.apm.core;

public interface APMCallback {
    void onInitFinish();
}
