/*
 * Loads one template banner from the ad SDK into the container supplied by a request and reports
 * the outcome through the request's callback. show stores the request, empties the container and
 * starts the load with this object as listener. onNativeExpressAdLoad keeps the first ad, makes
 * this object its interaction and dislike listener and calls render. onRenderSuccess then puts the
 * rendered view into the container and reports success. Load, empty-result and render failures
 * each report ERR_SHOW_ADVERT_FAIL instead. show calls the model's get(), which throws when the
 * SDK was not initialised, so the model's own checks must pass first.
 */
package com.solratec.plugin.advert.toutiaopartner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.advert.ZSAdReq;
import com.solratec.util.DyeUtil;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Banner implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback{

    private final String Tag = "toutiaopartner Banner";
    //期望模板广告view的宽度
    private final int BANNER_W = 640;
    //期望模板广告view的高度
    private final int BANNER_H = 100;
    /**
     * Taken from the latest request in show, so SDK callbacks report to whichever callback was
     * stored last.
     */
    private IZSOpenListenter callback;


    private PluginModelToutiaopartner mTouTiao;
    private Activity activity;

    private  ZSAdReq AdReq;
    private final ZSActionType mActionType = ZSActionType.showBanner;
    /**
     * Container from the current request; it is emptied at the start of show, on a load error and
     * on a dislike choice, and again before each rendered view is added.
     */
    private FrameLayout mExpressContainer;

    public Banner(PluginModelToutiaopartner model) {
        mTouTiao = model;
    }

    public void show(ZSAdReq req) {
        ZSLog.info(Tag, mActionType, "ready show toutiaopartner Banner....");

        AdReq = req;
        callback = req.getCallback();
        activity = req.getActivity();

        mExpressContainer = req.getExpressContainer();

        // Cleared before loading so a banner from the previous request is not left showing while
        // the new one loads or if it fails.
        mExpressContainer.removeAllViews();

        // Goes through the model's get(), so this throws a RuntimeException if the SDK never
        // initialised.
        mTouTiao.get().requestPermissionIfNecessary(activity);

        String codeId = req.getAdvertisePlaceCode();
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                //支持DeepLink
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模板广告需要设置期望的广告view的size
                .setExpressViewAcceptedSize(BANNER_W, BANNER_H)
                .build();

        // The load is asynchronous; its result arrives in onError or onNativeExpressAdLoad on this
        // object.
        mTouTiao.getTTAdNative().loadBannerExpressAd(adSlot, this);

    }


    /**
     * Releases the current SDK ad and clears the dye id for this action; the model calls it and
     * then drops this Banner, so the next show creates a new one.
     */
    public void onDestroy() {

        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }

        DyeUtil.deleteDyeId(mActionType);
    }

    //加载失败回调
    @Override
    public void onError(int code, String msg) {
        ZSLog.error(Tag, mActionType, "onError :" + code + " msg : " + msg);

        mExpressContainer.removeAllViews();

        // Uses the callback stored by the latest show, so this relies on show having run first.
        callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);

        DyeUtil.deleteDyeId(mActionType);
    }

    /**
     * Only the newest loaded ad is held here, and onDestroy releases it.
     */
    private TTNativeExpressAd mTTAd;

    //请求广告信息成功回调
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list is reported to the caller as a failed load.
        if (list == null || list.size() == 0) {
            callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);
            DyeUtil.deleteDyeId(mActionType);
            return;
        }

        // Destroys the ad from an earlier show before the reference is overwritten, so only one
        // SDK ad is held at a time.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mTTAd = list.get(0);

        bindAdListener(mTTAd);
        // Rendering is asynchronous and ends in onRenderSuccess or onRenderFail.
        mTTAd.render();
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(this);
        // Passes false, so the SDK's own dislike dialog is used, with this object as its callback.
        bindDislike(ad, false);

        //下载类广告
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {

                @Override
                public void onIdle() {
                    ZSLog.info(Tag, mActionType, "点击开始下载");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    ZSLog.info(Tag,mActionType,"下载中，点击暂停");
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    ZSLog.info(Tag,mActionType,"下载暂停，点击继续");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    ZSLog.info(Tag,mActionType,"下载失败，点击重新下载");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    ZSLog.info(Tag,mActionType,"安装完成，点击图片打开");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    ZSLog.info(Tag,mActionType,"下载完成");
                }
            });
        }
    }

    /**
     * When customStyle is true nothing is bound, so no dislike callback reaches this object.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (!customStyle) {
            // Uses the activity stored by show, so bindAdListener must run after show has set it.
            ad.setDislikeCallback(activity, this);
        }
    }

    //广告点击回调
    @Override
    public void onAdClicked(View view, int type) {
        ZSLog.info(Tag, mActionType, "onAdClicked....");
    }

    //广告展示回调
    @Override
    public void onAdShow(View view, int type) {
        ZSLog.info(Tag, mActionType, "onAdShow....");
    }

    //广告渲染失败回调
    @Override
    public void onRenderFail(View view, String msg, int code) {
        ZSLog.error(Tag, mActionType, "onRenderFail....");

        callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);

        DyeUtil.deleteDyeId(mActionType);
    }

    //广告渲染成功回调
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        ZSLog.info(Tag, mActionType, "onRenderSuccess....");

        mExpressContainer.removeAllViews();
        // The rendered view replaces anything already in the container before success is reported.
        mExpressContainer.addView(view);

        // Success is reported here, once the view is in the container, not when the ad finishes
        // loading.
        callBackLoad();

        DyeUtil.deleteDyeId(mActionType);
    }


    /**
     * Called when the user picks a dislike option; the banner is removed from the container, but
     * the ad object stays held until onDestroy or the next load.
     */
    @Override
    public void onSelected(int position, String value) {

        String functionName = "onSelected";

        DyeUtil.createDyeId(functionName);

        ZSLog.info(Tag,functionName,"点击 " + value);
        mExpressContainer.removeAllViews();

        DyeUtil.deleteDyeId(functionName);
    }

    @Override
    public void onCancel() {
        String functionName = "onCancel";

        DyeUtil.createDyeId(functionName);

        ZSLog.info(Tag,functionName,"点击取消 ");

        DyeUtil.deleteDyeId(functionName);
    }


    /**
     * Builds a JSON summary of the request and passes it to onSuccess, e.g.
     * {"plugin":identity,"code":place code,"type":ad type,"hasLoad":false}, where hasLoad is
     * always false. A JSONException only prints a stack trace, and the partly filled object is
     * still sent.
     */
    private void callBackLoad() {
        if (callback != null) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("plugin", AdReq.getIdentity());
                jsonObject.put("code", AdReq.getAdvertisePlaceCode());
                jsonObject.put("type", AdReq.getADType());
                jsonObject.put("hasLoad", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callback.onSuccess(jsonObject.toString());
        }
    }
}
