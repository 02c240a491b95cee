/*
 * Runs a callback repeatedly on a java.util.Timer background thread: with(hours) creates a
 * scheduler, and schedule fires the first tick at once, then repeats every given number of hours
 * and records each tick's time through SpHelper.
 */
package com.q1.mender.patch.timer;

import com.q1.mender.patch.helper.SpHelper;
import com.q1.mender.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Scheduler {

    public static final int UNIT_SECONDS = 1000;

    private final int mHour;
    private long mLastFetchTime;
    private Timer mTimer;

    private Callback mCallback;

    private Scheduler(int hour) {
        mHour = hour;
        mLastFetchTime = SpHelper.getLastFetchTime();
        mTimer = new Timer();
    }

    public static Scheduler with(int hours) {
        return new Scheduler(hours);
    }

    public void schedule(Callback callback) {
        mCallback = callback;
        final long currentTime = System.currentTimeMillis() / 1000;

        final long delay = 0L;
        LogUtils.d("schedule delay: " + delay + " min");
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                final long fetchTime = System.currentTimeMillis() / 1000;
                //tick
                LogUtils.d("fetch update");
                mCallback.tick();
                // Saved in seconds, and only after tick returns; if tick throws, the Timer thread
                // ends and no later ticks run.
                SpHelper.saveLastFetchTime(fetchTime);
            }
        };
        // Period in ms, computed in int: 2 hours gives 7,200,000. 0 hours gives period 0, which
        // Timer rejects with IllegalArgumentException.
        mTimer.schedule(timerTask, delay, mHour * 60 * 60 * UNIT_SECONDS);
    }

    public interface Callback {
        void tick();
    }
}
