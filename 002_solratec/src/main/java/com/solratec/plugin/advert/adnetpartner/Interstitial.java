/*
 * Loads and shows an interstitial ad, including video creatives, through the ad SDK. show stores
 * the request, rebuilds the ad object through getIAD, applies video options to it, clears isShown
 * and then starts the load. Whichever of onADReceive or onVideoCached arrives first calls show on
 * the ad, and isShown keeps a later arrival from showing it again. Exposure reports success to the
 * request's callback, while a missing ad or a video error reports failure. Closing only logs; the
 * ad object lives until the next show or onDestroy.
 */
package com.solratec.plugin.advert.adnetpartner;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.advert.ZSAdReq;
import com.solratec.util.DyeUtil;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: adnetpartner广告组件广点通组件
 */
public class Interstitial implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    private final String Tag = "adnetpartner Interstitial";
    private UnifiedInterstitialAD iad;
    private IZSOpenListenter callback;
    private Activity activity;
    private ZSAdReq AdReq;
    /**
     * Set once the current ad has been shown, and reset by show before each load.
     */
    private boolean isShown;

    /**
     * Duration bounds handed to the SDK through setMinVideoDuration and setMaxVideoDuration.
     */
    final int minVideoDuration = 10;

    final int maxVideoDuration = 30;

    private final ZSActionType mActionType = ZSActionType.showInteraction;

    public void show(ZSAdReq req) {
        ZSLog.info(Tag, mActionType, "ready show adnetpartner Interstitial....");
        AdReq = req;
        callback = req.getCallback();
        activity = req.getActivity();
        String codeId = req.getAdvertisePlaceCode();
        // getIAD must run before setVideoOption, which calls setters on iad and would fail on a
        // null iad during the first show.
        getIAD(codeId);
        setVideoOption();
        // Cleared before loadAD, so the first of onADReceive and onVideoCached for this load
        // triggers show.
        isShown = false;
        iad.loadAD();
    }

    private UnifiedInterstitialAD getIAD(String codeId) {
        if (iad != null) {
            // onDestroy closes and destroys the previous ad, and also deletes the showInteraction
            // dye id, before the replacement is built.
            onDestroy();
        }
        iad = new UnifiedInterstitialAD(activity, codeId, this);
        return iad;
    }

    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.build();
        // Autoplay starts muted, and the detail page plays with sound. The policy value 1 is
        // passed as it stands to both setAutoPlayPolicy and setVideoPlayPolicy.
        VideoOption videoOption = builder.setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();
        iad.setVideoOption(videoOption);
        iad.setMinVideoDuration(minVideoDuration);
        iad.setMaxVideoDuration(maxVideoDuration);
        iad.setVideoPlayPolicy(1);
    }


    public void onDestroy() {
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        DyeUtil.deleteDyeId(mActionType);
    }


    @Override
    public void onADReceive() {
        ZSLog.info(Tag, mActionType, "广告加载成功....");
        // 视频类型的广告才需要监听媒体回调
        if (iad.getAdPatternType() == 2) {
            // setMediaListener is only called here, so the video callbacks are registered just for
            // this pattern type.
            iad.setMediaListener(this);
        }

        ZSLog.info(Tag, mActionType, "eCPMLevel = " + iad.getECPMLevel());
        // Example: if onADReceive for a video ad arrives first, the ad is shown here, and the
        // later onVideoCached finds isShown true and does nothing.
        if (!isShown) {
            isShown = true;
            iad.show();
        }
    }

    @Override
    public void onVideoCached() {
        ZSLog.info(Tag, mActionType, "onVideoCached = ");
        if (!isShown) {
            isShown = true;
            iad.show();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        ZSLog.error(Tag, mActionType, msg);
        // The request must have supplied a callback, because onFailed is called without a null
        // check.
        callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);
        DyeUtil.deleteDyeId(mActionType);
    }

    @Override
    public void onADOpened() {
        ZSLog.info(Tag, mActionType, "onADOpened = ");
    }

    @Override
    public void onADExposure() {
        ZSLog.info(Tag, mActionType, "onADExposure = ");
        // Success is reported at exposure, with the same JSON shape the banner and video handlers
        // send.
        callBackLoad();
    }

    @Override
    public void onADClicked() {
        ZSLog.info(Tag, mActionType, "onADClicked : " + (iad.getExt() != null ? (String) iad.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADLeftApplication() {
        ZSLog.info(Tag, mActionType, "onADLeftApplication = ");
    }

    @Override
    public void onADClosed() {
        ZSLog.info(Tag, mActionType, "onADClosed = ");
    }

    @Override
    public void onVideoInit() {
        ZSLog.info(Tag, mActionType, "onVideoInit = ");
    }

    @Override
    public void onVideoLoading() {
        ZSLog.info(Tag, mActionType, "onVideoLoading = ");
    }

    @Override
    public void onVideoReady(long duration) {
        ZSLog.info(Tag, mActionType, "onVideoReady = " + duration);
    }

    @Override
    public void onVideoStart() {
        ZSLog.info(Tag, mActionType, "onVideoStart = ");
    }

    @Override
    public void onVideoPause() {
        ZSLog.info(Tag, mActionType, "onVideoPause = ");
    }

    @Override
    public void onVideoComplete() {
        ZSLog.info(Tag, mActionType, "onVideoComplete = ");
    }

    @Override
    public void onVideoError(AdError adError) {
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        ZSLog.error(Tag, mActionType, msg);
        // A playback error is reported with the same failure code as a missing ad.
        callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);
    }

    @Override
    public void onVideoPageOpen() {
        ZSLog.info(Tag, mActionType, "onVideoPageOpen = ");
    }

    @Override
    public void onVideoPageClose() {
        ZSLog.info(Tag, mActionType, "onVideoPageClose = ");
    }

    /**
     * Sends the plugin identity, placement code and ad type with hasLoad false. A JSONException is
     * printed, and the partly filled object is still sent.
     */
    private void callBackLoad() {
        if (callback != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("plugin", AdReq.getIdentity());
                obj.put("code", AdReq.getAdvertisePlaceCode());
                obj.put("type", AdReq.getADType());
                obj.put("hasLoad", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callback.onSuccess(obj.toString());
        }
    }
}
