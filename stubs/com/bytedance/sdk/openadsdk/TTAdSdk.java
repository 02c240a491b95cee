// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk.TTAdSdk): the ad service is not rebuilt.
// It keeps its config; every ad request loads nothing and says so through the listener's onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
