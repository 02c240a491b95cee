package com.q1.sdk.ad;

/**
 * STAND-IN: the union-ad module's callback; the game overrides what it needs.
 */
public class DefaultAdCallback {

    public void onError(int code, String msg) {
    }
}
