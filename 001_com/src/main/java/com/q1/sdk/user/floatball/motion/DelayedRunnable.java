/*
 * A Runnable that posts itself to a View no more than once at a time. The scheduled flag blocks
 * further posts until run has finished execute, or until cancel removes the pending callback.
 */
package com.q1.sdk.user.floatball.motion;

import android.view.View;

/**
 * @Desc: 延时 Runnable
 */
public abstract class DelayedRunnable implements Runnable {
    public boolean scheduled;

    public abstract void execute();

    public void schedule(View host) {
        scheduleDelayed(host, 0);
    }

    public void scheduleDelayed(View host, int delay) {
        if (!scheduled) {
            host.postDelayed(this, delay);
            this.scheduled = true;
        }
    }

    @Override
    public final void run() {
        // scheduled is cleared only after execute returns, so schedule calls made from inside
        // execute are ignored.
        execute();
        scheduled = false;
    }

    public void cancel(View host) {
        scheduled = false;
        host.removeCallbacks(this);
    }

    public boolean isScheduled() {
        return scheduled;
    }
}
