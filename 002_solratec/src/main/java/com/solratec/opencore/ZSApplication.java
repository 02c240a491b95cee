package com.solratec.opencore;

import android.app.Activity;
import android.app.Application;

import com.solratec.zsopensdk.ZSOpenSdk;

/**
 * Holds the host Application for the SDK's helpers. ZSOpenSdk.initApplication sets it first thing.
 */
public class ZSApplication {
    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        return sApplication;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * The Activity handed to ZSOpenSdk.initActivity.
     */
    public static Activity currentActivity() {
        return ZSOpenSdk.getInstance().getActivity();
    }
}
