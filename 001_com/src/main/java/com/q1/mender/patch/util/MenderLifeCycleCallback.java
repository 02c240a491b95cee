/*
 * Tracks the most recently created or resumed activity in topActivity on one shared instance and
 * clears it when that activity is destroyed. topActivity is null before any activity has been
 * created or resumed, and after the tracked one is destroyed.
 */
package com.q1.mender.patch.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the resumed activity, where the restart dialog shows. */
public class MenderLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
  private static final MenderLifeCycleCallback sInstance = new MenderLifeCycleCallback();
  public Activity topActivity;

  public static MenderLifeCycleCallback getInstance() {
    return sInstance;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    topActivity = activity;
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
    topActivity = activity;
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Only the tracked activity clears the field, so destroying a background activity leaves the
    // resumed one in place.
    if (topActivity == activity) {
      topActivity = null;
    }
  }
}
