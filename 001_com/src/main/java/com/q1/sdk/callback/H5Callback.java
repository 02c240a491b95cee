package com.q1.sdk.callback;

/**
 * Events of an H5 game page: tracking events from its script, and its closing.
 */
public interface H5Callback {

    void onTrackEvent(String eventCode, String paramsJson);

    void onFinish();
}
