package com.q1.sdk.ad;

import android.content.Context;
import android.util.Log;

import com.q1.sdk.ad.entity.AdTransInfo;

/**
 * STAND-IN for the SDK's optional union-ad module (it fronts ad networks, which are not rebuilt).
 * It plays nothing and says so: each request is answered with an error on the callback.
 */
public class Q1UnionAd {
    private static final String TAG = "Q1UnionAd(stand-in)";
    public static final int NO_AD = -1;

    public static void init(Context context) {
        Log.i(TAG, "init: no ad network here");
    }

    public static void loadAd(AdTransInfo transInfo, UnionAdParam param, DefaultAdCallback callback) {
        noAd("loadAd", callback);
    }

    public static void showAd(AdTransInfo transInfo, UnionAdParam param, DefaultAdCallback callback) {
        noAd("showAd", callback);
    }

    public static void loadAndShowAD(AdTransInfo transInfo, UnionAdParam param, DefaultAdCallback callback) {
        noAd("loadAndShowAD", callback);
    }

    private static void noAd(String call, DefaultAdCallback callback) {
        Log.i(TAG, call + ": no ad to play");
        if (callback != null) {
            callback.onError(NO_AD, "no ad network (stand-in)");
        }
    }
}
