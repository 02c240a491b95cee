/*
 * Calls onFinished once, about three seconds after start. start resets the counter and posts a
 * one-second tick that reposts itself; the third tick stops the tick and fires the callback. Ticks
 * run on the looper the Handler was bound to when it was created.
 */
package com.q1.sdk.user.countdown;

import android.os.Handler;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class CountdownHandler extends Handler {

    public final CountdownCallback callback;
    public int count = 0;

    public CountdownHandler(CountdownCallback callback) {
        this.callback = callback;
    }

    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            count++;
            // Ticks land at 1000, 2000 and 3000 ms. count reaches 3 on the third tick, so the
            // callback fires about 3000 ms after start.
            if (count >= 3) {
                stop();
                callback.onFinished();
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public void start() {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "startTimer:");
        count = 0;
        postDelayed(tickRunnable, 1000);
    }

    public void stop() {
        removeCallbacks(tickRunnable);
    }

    public interface CountdownCallback {

        void onFinished();
    }
}
