/*
 * Forwards the application lifecycle callbacks to the platform SDK and initializes the Advertiser
 * singleton after the SDK's own onCreate step.
 */
package com.obvifen.x3dgame;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.q1.sdk.Advertiser;
import com.q1.sdk.Q1PlatformSDK;

public class MainApplication extends Application {
    private String TAG = "K11Sdk";

    @Override
    protected void attachBaseContext(Context base) {
        printLog("Main Application attachBaseContext!");
        super.attachBaseContext(base);
        // Called after super.attachBaseContext so the base context is already attached when the
        // SDK receives it.
        Q1PlatformSDK.onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        printLog("Main Application onConfigurationChanged!");
        super.onConfigurationChanged(newConfig);
        Q1PlatformSDK.onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        printLog("Main Application onCreate!");
        super.onCreate();
        // The SDK's create step runs before Advertiser init, keeping that order on every launch.
        Q1PlatformSDK.onAppCreate(this);
        Advertiser.getInstance().init(this);
    }

    @Override
    public void onTerminate() {
        printLog("Main Application onTerminate!");
        super.onTerminate();
        Q1PlatformSDK.onTerminate(this);
    }

    public void printLog(String log) {
        Log.d(TAG, log);
    }
}
