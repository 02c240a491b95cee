// Stand-in for the Pangle ad SDK's manager (com.bytedance.sdk.openadsdk.TTAdManager); see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    public static final int NO_AD = 20001;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
                noAd(slot, listener);
            }

            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                noAd(slot, listener);
            }

            public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                noAd(slot, listener);
            }
        };
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    /**
     * Every load here ends in onError(NO_AD) posted to the main looper, so no ad is ever
     * delivered; the Pangle SDK instead fetches ads and can return them.
     */
    private static void noAd(AdSlot slot, TTAdNative.ErrorListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad: the Pangle stand-in loads none (code id " + slot.codeId + ")"));
    }
}
