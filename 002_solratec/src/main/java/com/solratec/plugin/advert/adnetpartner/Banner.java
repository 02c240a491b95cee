/*
 * Shows a refreshing banner through the ad SDK inside the container the request supplies. show
 * stores the request's callback, activity and container, clears the container, and has getBanner
 * swap in a fresh UnifiedBannerView before loading it. From then on the SDK calls back into this
 * listener. A missing ad reports failure, an exposure reports success with a small JSON payload,
 * and a close tears the view down.
 */
package com.solratec.plugin.advert.adnetpartner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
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
public class Banner implements UnifiedBannerADListener {
    private final  String Tag = "adnetpartner Banner";
    /**
     * FrameLayout.LayoutParams takes pixels, so the banner is 640 by 100 px on any screen density.
     */
    private final int BANNER_W = 640;        // 定义浮动广告条（banner条）的宽度
    private final int BANNER_H = 100;      // 定义浮动广告条（banner条）的高度

    private final int refertime = 30;    // 默认刷新时间为30秒

    private UnifiedBannerView bv;
    private ZSAdReq AdReq;
    private IZSOpenListenter callback;
    private Activity activity;
    private FrameLayout bannerContainer;

    private final ZSActionType mActionType = ZSActionType.showBanner;

    public void show(ZSAdReq req) {
        ZSLog.info(Tag, mActionType, "ready show adnetpartner Banner....");
        AdReq = req;
        callback = req.getCallback();
        activity = req.getActivity();
        bannerContainer = req.getExpressContainer();
        // Clearing first keeps an earlier banner, or any other view in the container, from staying
        // beside the new one.
        bannerContainer.removeAllViews();
        String codeId = req.getAdvertisePlaceCode();
        getBanner(codeId).loadAD();
    }

    public void onDestroy() {
        if (bv != null) {
            bv.destroy();
            bv = null;
        }

        DyeUtil.deleteDyeId(mActionType);
    }

    private UnifiedBannerView getBanner(String codeId) {
        // A banner kept from an earlier show is detached and destroyed before the new one is
        // built, so each instance holds one live view.
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(activity, codeId, this);
        bv.setRefresh(refertime);
        bannerContainer.addView(bv, new FrameLayout.LayoutParams(BANNER_W, BANNER_H));
        return bv;

    }


    @Override
    public void onNoAD(AdError adError) {
        ZSLog.info(Tag, mActionType, "onNoAD....");
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        ZSLog.error(Tag, mActionType, msg);
        // The request must have supplied a callback, because onFailed is called here without the
        // null check that callBackLoad makes.
        callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);
        DyeUtil.deleteDyeId(mActionType);
    }

    @Override
    public void onADReceive() {
        ZSLog.info(Tag, mActionType, "onADReceive....");
    }

    @Override
    public void onADExposure() {
        ZSLog.info(Tag, mActionType, "onADExposure....");
        // Success is reported at exposure, not at onADReceive, so the caller hears back only once
        // the banner has been exposed.
        callBackLoad();
    }

    @Override
    public void onADClosed() {
        bannerContainer.removeAllViews();
        // onDestroy then destroys the view and deletes the showBanner dye id, so the next show
        // starts from a new view.
        onDestroy();
    }

    @Override
    public void onADClicked() {
        ZSLog.info(Tag, mActionType, "onADClicked : " + (bv.getExt() != null ? (String) bv.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADLeftApplication() {
        ZSLog.info(Tag, mActionType, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        ZSLog.info(Tag, mActionType, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        ZSLog.info(Tag, mActionType, "onADCloseOverlay");
    }

    /**
     * Sends the plugin identity, placement code and ad type with hasLoad false. If a put throws,
     * the trace is printed and the partly filled object is still sent.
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
