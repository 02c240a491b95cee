/*
 * Declares one method for each step of an Activity's life, from attachBaseContext through
 * onDestroy, plus intent, result, permission, configuration, focus and back-press events.
 */
package com.q1.sdk.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A plug-in's share of the game activity's lifecycle, forwarded by PluginManager.
 */
public interface IActivityCallback {

    /**
     * This is the only method here that receives the Activity itself; the later calls carry only
     * their own event data.
     */
    void attachBaseContext(Activity activity, Context baseContext);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();
}
