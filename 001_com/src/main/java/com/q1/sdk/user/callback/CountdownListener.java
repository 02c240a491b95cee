/*
 * Callback for a countdown that receives a seconds value on each tick and again at finish.
 */
package com.q1.sdk.user.callback;

public interface CountdownListener {
    void onTick(int timeSecond);

    void onFinish(int timeSecond);
}
