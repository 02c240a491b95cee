/*
 * Adapter that forwards login, register and purchase events to the Baidu action SDK once init has
 * succeeded, then defers to BaseAdManager so each event is also reported internally. init reads
 * the set id and secret from manifest metadata and checks that the SDK classes and native library
 * load. Every init outcome sets mAction and mMessage before trackBaiduSdkInit, which can send that
 * state through initReport. Role, level, user id and channel hooks are overridden with empty
 * bodies, so nothing is reported for them.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Baidu
 *
 */
public class BaiduAdManagerImpl extends BaseAdManager {
    public static final String TAG = "Q1SDK_SDK";
    /**
     * Set to true only after all BaiduAction setup calls in init succeed. Each event method
     * returns at once while it is false, so no Baidu or internal report is sent for that event.
     */
    public boolean mInit = false;

    @Override
    public void init(Application application) {
        long actionSetId = Q1MetaUtils.getBaiduUserActionSetId();
        String appSecret = Q1MetaUtils.getBaiduAppSecret();
        try {
            // The class lookup throws if the Baidu SDK is not bundled, and a failed loadLibrary
            // throws an Error. Both are caught below, so a missing SDK ends in a failed-init
            // report instead of a crash.
            Class.forName("com.baidu.mobads.action.BaiduAction");
            System.loadLibrary("msaoaidsec");
            // A set id of zero or less, or an empty secret, stops init before BaiduAction.init.
            // mInit stays false and the failure action is tracked with a message naming the
            // missing manifest key.
            if (actionSetId<=0){
                mMessage = "未在AndroidManifest配置 Q1_BAIDU_SET_ID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackBaiduSdkInit();
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }
            if (TextUtils.isEmpty(appSecret)){
                mMessage = "未在AndroidManifest配置 Q1_BAIDU_APP_SECRET";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackBaiduSdkInit();
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }
            //百度广告初始化。
            BaiduAction.init(application, actionSetId, appSecret);
            BaiduAction.setActivateInterval(application, 7);
            BaiduAction.setPrintLog(true);
            BaiduAction.enableClip(false);
            mInit = true;
            //百度广告初始化埋点
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            mMessage = "[Baidu SDK初始化成功]";
            trackBaiduSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        }catch (Exception | Error e){
            mMessage = "Baidu SDK没有集成, "+e.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackBaiduSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void login(AdParams adParams) {
        // When init has not succeeded, the early return also skips super.login, so neither Baidu
        // nor the internal reporter sees the login.
        if (!mInit) return;
        try {
            JSONObject obj = new JSONObject();
            obj.put("isSuccess", adParams.loginResult);
            BaiduAction.logAction("LOGIN", obj);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "login(): "+e.toString());
        }
        super.login(adParams);
    }

    @Override
    public void register(AdParams adParams) {
        if (!mInit) return;
        Log.d(TAG, "baidu ad register");
        try {
            JSONObject obj = new JSONObject();
            obj.put("isSuccess", adParams.registerResult);
            BaiduAction.logAction("REGISTER", obj);
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "register(): "+e.toString());
        }
        super.register(adParams);
    }

    @Override
    public void purchase(AdParams adParams) {
        if (!mInit) return;
        // getPayNum asks the use case for the amount to report and stores it in
        // thirdAppRandomPayNum, which super.purchase sends later.
        double perPayNum = getPayNum(adParams.payNum);
        Q1LogUtils.d(Q1Tag.Q1_AD,"baidu setPurchase： "+ adParams.payNum + ",random Purchase:"+perPayNum);
        // A negative amount skips the Baidu PURCHASE event, but super.purchase still runs and
        // reports the order.
        if (perPayNum >= 0) {
            Q1LogUtils.i(Q1Tag.Q1_AD,"setPurchase 满足上报条件： "+ adParams.payNum + ",random Purchase:"+perPayNum);
            try {
                JSONObject obj = new JSONObject();
                // The amount is multiplied by 100 before it is sent, so 6.0 from getPayNum is
                // reported as 600.0.
                obj.put("purchase_money", perPayNum*100);
                BaiduAction.logAction("PURCHASE", obj);
            } catch (Exception e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "purchase(): "+e.toString());
            }
        }
        super.purchase(adParams);
    }

    @Override
    public void setPrivacyStatus(int status) {
        if (!mInit) return;
        // Only status 1 maps to 1. Any other value, such as 0 or 2, is sent to Baidu as -1.
        if (status == 1) {
            BaiduAction.setPrivacyStatus(1);
        } else {
            BaiduAction.setPrivacyStatus(-1);
        }
    }

    @Override
    public void roleLogin(AdParams adParams) {

    }

    @Override
    public void createRole(AdParams adParams) {

    }

    @Override
    public void levelUp(AdParams adParams) {
    }

    @Override
    public void setUserUniqueId(String userUniqueId) {

    }

    @Override
    public void initChannel(Application application) {

    }

    @Override
    public String adName() {
        return Q1MetaUtils.getBaiduAppSecret();
    }

    @Override
    public String adSDKId() {
        return String.valueOf(Q1MetaUtils.getBaiduUserActionSetId());
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_BAIDU;
    }


    /**
     * The init state is saved and reported unless isNeedReporterADInitState returns true and
     * checkIdIsNull also returns true. It reads mAction, so callers must set mAction and mMessage
     * first.
     */
    private void trackBaiduSdkInit(){
        if(!Q1SpUtils.isNeedReporterADInitState("q1_ad_baidu_init_reporter",mAction)
                ||!Q1Utils.checkIdIsNull()){
            Q1SpUtils.saveReporterAdInitState("q1_ad_baidu_init_reporter",mAction);
            initReport();
        }
    }
}
