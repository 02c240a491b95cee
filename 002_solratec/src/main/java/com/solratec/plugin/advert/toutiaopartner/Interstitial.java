/*
 * Loads one template interstitial ad for a request and shows it once rendering finishes. show
 * stores the request and starts a load with this object as listener. onNativeExpressAdLoad keeps
 * the first ad, attaches this object as its interaction listener and renders it. onRenderSuccess
 * shows the ad over the stored activity, and onAdShow reports success through the request's
 * callback. Load, empty-result and render failures report ERR_SHOW_ADVERT_FAIL. show relies on the
 * model's get(), which throws if the SDK was not initialised.
 */
package com.solratec.plugin.advert.toutiaopartner;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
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

public class Interstitial implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener{

    private final String Tag = "toutiaopartner Interstitial";

    /**
     * Used for both width and height, so the requested view size is square, 300 by 300.
     */
    private final int Interaction_W = 300;

    private IZSOpenListenter callback;


    private PluginModelToutiaopartner mTouTiao;
    private Activity activity;
    private ZSAdReq AdReq;
    private final ZSActionType mActionType = ZSActionType.showInteraction;

    public Interstitial(PluginModelToutiaopartner model) {
        mTouTiao = model;
    }

    /**
     * Destroys the held ad and clears the dye id; the model drops this object afterwards, so the
     * next show creates a new one.
     */
    public void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }

        DyeUtil.deleteDyeId(mActionType);
    }

    public void show(ZSAdReq req) {
        ZSLog.info(Tag, mActionType, "ready show toutiaopartner Interstitial....");

        AdReq = req;
        callback = req.getCallback();
        activity = req.getActivity();

        // Throws through get() when the SDK was not initialised, so the model's init check must
        // come first.
        mTouTiao.get().requestPermissionIfNecessary(activity);
        //根据广告类型和代码位设置对应的code
        String codeId = req.getAdvertisePlaceCode();

        float expressWidth = Interaction_W;
        float expressHeight = Interaction_W;

        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                //支持DeepLink
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模板广告需要设置期望的广告view的size
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();

        ZSLog.info(Tag, mActionType, "loadInteractionAd ");

        // The load is asynchronous and continues in onError or onNativeExpressAdLoad.
        mTouTiao.getTTAdNative().loadInteractionExpressAd(adSlot, this);
    }

    //加载失败回调
    @Override
    public void onError(int code, String msg) {
        ZSLog.error(Tag, mActionType, "onError :" + code + " msg : " + msg);

        callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);

        DyeUtil.deleteDyeId(mActionType);
    }

    /**
     * Holds only the newest loaded ad, and onDestroy releases it.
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

        if (mTTAd != null) {
            // Destroys the ad from an earlier show before replacing it, so only one ad is held at
            // a time.
            mTTAd.destroy();
        }
        mTTAd = list.get(0);
        // AdInteractionListener adds onAdDismiss to the express callbacks, so this object also
        // learns when the ad is closed.
        mTTAd.setExpressInteractionListener(this);

        mTTAd.render();
    }

    @Override
    public void onAdDismiss() {
        ZSLog.info(Tag, mActionType, "广告被关闭");

        DyeUtil.deleteDyeId(mActionType);
    }

    //广告点击回调
    @Override
    public void onAdClicked(View view, int type) {
        ZSLog.info(Tag, mActionType, "被点击");
    }

    //广告展示回调
    @Override
    public void onAdShow(View view, int type) {
        ZSLog.info(Tag, mActionType, "被展示");

        // Success is reported when the ad is actually shown, not when it loads or renders.
        callBackLoad();
    }

    //广告渲染失败回调
    @Override
    public void onRenderFail(View view, String msg, int code) {
        ZSLog.error(Tag, mActionType, "广告播放失败" + code + msg);

        callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);

        DyeUtil.deleteDyeId(mActionType);
    }

    //广告渲染成功回调
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        ZSLog.info(Tag, mActionType, "渲染成功");

        //渲染成功后展示广告
        mTTAd.showInteractionExpressAd(activity);
    }

    /**
     * Sends the same JSON as the other ad types, with hasLoad always false; a JSONException is
     * only printed, and the object is still sent.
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
