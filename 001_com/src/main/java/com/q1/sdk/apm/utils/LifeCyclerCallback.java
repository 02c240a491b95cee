/*
 * Registered as activity lifecycle callbacks, it lists activities that are created and not yet
 * destroyed, and counts started ones. When a stop brings the count to zero, the app is marked as
 * in the background and EventIdHelper is told; any start clears the flag. finishAllActivity
 * finishes activities through the list.
 */
package com.q1.sdk.apm.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.q1.sdk.apm.report.EventIdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the live activities and whether the app is in the background.
 */
public class LifeCyclerCallback implements Application.ActivityLifecycleCallbacks {
    public static volatile boolean AppInBackground = false;
    /**
     * Every access shown is made under this list's own monitor.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Changed only from lifecycle callbacks, which Android delivers on the main thread.
     */
    private static int started;

    /** Finishes every live activity (before the process is ended on a crash). */
    public static void finishAllActivity() {
        synchronized (activities) {
            for (Activity activity : activities) {
                if (!activity.isFinishing()) activity.finish();
            }
            // After the clear, a later onActivityDestroyed for one of these activities finds
            // nothing to remove.
            activities.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        AppInBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped so a stop with no matching start cannot drive the count negative. For example,
        // one start and then one stop gives 0 and runs the background step once.
        if (--started <= 0) {
            started = 0;
            AppInBackground = true;
            EventIdHelper.appInBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }
}
