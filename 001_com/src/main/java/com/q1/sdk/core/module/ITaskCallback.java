package com.q1.sdk.core.module;

/**
 * Told when one required init task has finished.
 */
public interface ITaskCallback {

    void onFinish();
}
