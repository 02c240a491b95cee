// Stand-in for the YiDun one-pass login SDK's login page lifecycle listener (com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks).
package com.netease.nis.quicklogin.listener;

import android.app.Activity;

public interface ActivityLifecycleCallbacks {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
