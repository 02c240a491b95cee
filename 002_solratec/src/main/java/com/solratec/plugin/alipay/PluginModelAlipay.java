/*
 * Wraps the Alipay SDK payment call as a plugin. initApplication reads the app id from config and
 * stores it in ZSDataCache. initActivity keeps the activity and builds a Handler. pay runs
 * PayTask.payV2 on a new background thread and posts the result map to that Handler, which turns
 * the status into a callback code. initActivity must run before pay succeeds, because the payment
 * thread uses mActivity and mHandler.
 */
package com.solratec.plugin.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.util.DyeUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * @Description: ali支付公司SDK包装类
 */

public class PluginModelAlipay extends BasePlugModel  {


    private static final int SDK_PAY_FLAG = 1;
    /**
     * Compared with the resultStatus of the pay result in handleMessage; any other status counts
     * as a failure.
     */
    private static final String PAY_OK = "9000";
    private static final String PAY_CANCLE = "6001";
    /**
     * Holds the listener of the most recent pay call; each call overwrites it, so a result always
     * goes to the latest listener.
     */
    private IZSOpenListenter mPayCallBack;
    private Handler mHandler;

    private String mAppId;

    public PluginModelAlipay(String modelType) {
        super(modelType);
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... info) {
        return callFunctionEX(funcName, info);
    }

    @Override
    protected void setFunctionMap() {
        // Lists the argument types that pay takes (order string, listener) under the key "pay".
        functionMap.put("pay", new Class[]{String.class,IZSOpenListenter.class});
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initActivity(Activity activity) {
        mActivity = activity;
        // A Handler made without a Looper argument binds to the looper of the thread calling
        // initActivity, so handleMessage runs there and not on the payment thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                logi("alipay pay resultStatus: " + resultStatus,ZSActionType.initActivity);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, PAY_OK)) {
                    logi("alipay pay success",ZSActionType.initActivity);
                    doCallBack(0);
                } else {
                    if (TextUtils.equals(resultStatus, PAY_CANCLE)) {
                        logi("alipay pay cancle",ZSActionType.initActivity);
                        doCallBack(2050004);
                    } else {
                        loge("alipay pay fail :" + resultStatus,ZSActionType.initActivity);
                        doCallBack(2050005);
                    }
                }
            }
        };
    }

    @Override
    public void initApplication(Application activity, JSONObject data) {
        parseData(data);
        ZSDataCache.getInstance().setAlipayAppId(mAppId);
    }

    /**
     * 支付宝支付业务
     */
    public void pay(String paydata, final IZSOpenListenter callback) {
        mPayCallBack = callback;
        // A null app id (initApplication never ran) or an empty one fails at once with 2050009,
        // and no payment thread is started.
        if (TextUtils.isEmpty(mAppId)){
            doCallBack(2050009);
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(paydata, true);
                logi("alipay result :  "+result.toString(),"pay");
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Returns the result map to the Handler's thread, where it is decoded into a
                // callback.
                mHandler.sendMessage(msg);
                DyeUtil.deleteDyeId("pay");
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void parseData(JSONObject data) {
        // optString yields an empty string when "appId" is absent, so pay then reports 2050009.
        mAppId = data.optString("appId");
        logi("data config appid : " + mAppId,ZSActionType.initApplication);
    }

    /**
     *
     * @param code 回调代码
     */
    private void doCallBack(int code)
    {
        // With no listener set, the result is dropped; code 0 calls onSuccess with an empty
        // string, and every other code goes to onFailed.
        if(mPayCallBack != null){
            if(code == 0){
                mPayCallBack.onSuccess("");
            }else{
                mPayCallBack.onFailed(code);
            }
        }
    }


}
