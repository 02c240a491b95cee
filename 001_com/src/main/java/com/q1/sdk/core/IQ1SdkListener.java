package com.q1.sdk.core;

/**
 * Told when loading the SDK's start-up config from the backend has ended.
 */
public interface IQ1SdkListener {

    /**
     * @param isSuccess   whether the config was loaded
     * @param startMillis when loading started
     */
    void onGetConfigFinish(boolean isSuccess, long startMillis);
}
