/*
 * Starts a UnionPay payment for a transaction number and reports the outcome to a listener.
 * initApplication reads the isTest flag into mMode, initActivity stores the activity, and pay
 * needs that activity both for the wallet check and to launch the payment, so initActivity must
 * run before pay. The payment result later arrives through onActivityResult, which maps the
 * pay_result extra to the stored callback.
 */
package com.solratec.plugin.unionpay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.unionpay.UPPayAssistEx;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.zslog.ZSActionType;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelUnionpay extends BasePlugModel {
    /**
     * Passed as the last argument of startPay; parseData resets it to "00" on each call before it
     * applies the test flag.
     */
    private String mMode = "00";
    /**
     * Set only when pay actually launches; a second pay replaces it, and it is never cleared, so a
     * later result also reaches the last stored listener.
     */
    private IZSOpenListenter mPayCallBack;

    public PluginModelUnionpay(@NotNull String modelType) {
        super(modelType);
    }

    @Override
    protected void setFunctionMap() {
        functionMap.put("pay", new Class[]{String.class, IZSOpenListenter.class});
    }

    @Override
    protected void parseData(JSONObject data) {
        mMode = "00";//value-> "00" 为正式模式 ;  "01"为测试模式
        // A missing key or a non-boolean value yields false, so the mode stays "00".
        boolean isTest = data.optBoolean("isTest", false);
        logi("data config isTest : " + isTest, ZSActionType.initApplication);
        if (isTest) {
            mMode = "01";
        }
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        return callFunctionEX(funcName, infos);
    }

    @Override
    public void initActivity(@NotNull Activity activity) {
        mActivity = activity;
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        parseData(data);
    }

    public void pay(String tn, IZSOpenListenter callback) {
        //判断是否安装银联插件,没安装的话，提示
        if (!UPPayAssistEx.checkWalletInstalled(mActivity)) {
            // This failure is reported at once, and the callback is not stored, so
            // onActivityResult cannot reach it.
            callback.onFailed(2050055);
        } else {
            mPayCallBack = callback;
            //调用游戏主界面的线程里调用函数
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    UPPayAssistEx.startPay(mActivity, null, null, tn, mMode);
                }
            });
        }
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with no extras are dropped without notifying the callback.
        if (data == null || data.getExtras() == null) { return; }
        logi("requestCode: " + requestCode);
        String str = data.getExtras().getString("pay_result", "");
        logi("pay call back: " + str);
        // Matching ignores case; any other value, including the empty default, notifies nobody.
        if (str.equalsIgnoreCase("success")) {
            if (mPayCallBack != null) {
                mPayCallBack.onSuccess("succ");
            }
        } else if (str.equalsIgnoreCase("fail")) {
            if (mPayCallBack != null) {
                mPayCallBack.onFailed(2050005);
            }
        } else if (str.equalsIgnoreCase("cancel")) {
            if (mPayCallBack != null) {
                mPayCallBack.onFailed(2050004);
            }
        }
    }
}
