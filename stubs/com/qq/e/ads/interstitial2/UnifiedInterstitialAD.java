// Stand-in for the GDT (Tencent Ads) interstitial (com.qq.e.ads.interstitial2.UnifiedInterstitialAD): it
// keeps its settings, loads nothing and says so through onNoAD; there is nothing to show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    public VideoOption videoOption;
    public int minVideoDuration;
    public int maxVideoDuration;
    public int videoPlayPolicy;
    public UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd(posId)));
    }

    public int getAdPatternType() {
        return 0;
    }

    /**
     * Always -1 in this stub, and getAdPatternType always 0; the real interstitial reports the
     * loaded ad's eCPM level and pattern type here.
     */
    public int getECPMLevel() {
        return -1;
    }

    public Map<String, Object> getExt() {
        return null;
    }

    public void show() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
