// Stand-in for the GDT (Tencent Ads) reward video (com.qq.e.ads.rewardvideo.RewardVideoAD): it loads
// nothing and says so through onError; there is nothing to show.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(AdError.noAd(posId)));
    }

    public void showAD() {
    }
}
