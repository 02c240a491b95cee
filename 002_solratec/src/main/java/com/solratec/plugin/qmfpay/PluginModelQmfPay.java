/*
 * Connects host calls to the UnifyPay SDK and the UnionPay payment control. initApplication reads
 * the test flag into the UnionPay mode, and initActivity stores the activity, fills the
 * result-message table and marks the plugin ready. pay stores the caller's listener, registers
 * this object as the UnifyPay listener, and dispatches on the pay-way code: Alipay goes through
 * UnifyPay channel "02", and UnionPay goes through UPPayAssistEx with a "tn" taken from the
 * request JSON. Results return through onResult, doAlipayBack or onActivityResult, and all of them
 * report to that one stored listener: a success text, 2050004 on cancel, or 2050005 on other
 * failures.
 */
package com.solratec.plugin.qmfpay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.unionpay.UPPayAssistEx;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.zslog.ZSActionType;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginModelQmfPay extends BasePlugModel implements UnifyPayListener {

    public PluginModelQmfPay(@NotNull String modelType) {
        super(modelType);
    }
    /**
     * Set only by initActivity; until then pay rejects every request with 2050014.
     */
    private boolean mInitSuccess = false;
    /**
     * Passed as the last argument to UPPayAssistEx.startPay; it stays "00" unless the config sets
     * isTest.
     */
    private String mMode = "00";

    /**
     * Overwritten by every pay call, so only the most recent caller's listener receives later
     * results.
     */
    private IZSOpenListenter mPayCallBack;

    @Override
    protected void setFunctionMap() {
        functionMap.put("pay", new Class[]{Integer.TYPE, String.class, IZSOpenListenter.class});
        // doAlipayBack takes two Strings, matching the array sent by
        // AlipayMiniProgramCallbackActivity.
        functionMap.put("doAlipayBack", new Class[]{String.class,String.class});
    }


    @Override
    protected void parseData(JSONObject data) {
        // 银联模式参数：00 or 01(正式环境 or 测试环境) 根据config传递过来
        mMode = "00";
        // optBoolean yields false when the key is absent, so a config without the flag selects
        // "00".
        boolean isTest = data.optBoolean("isTest", false);
        logi("data config isTest : " + isTest, ZSActionType.initApplication);

        if (isTest) {
            mMode = "01";
        }

    }

    /**
     * Used only by getResultMsg for log text. Because it is filled in initActivity, every lookup
     * made before then falls back to the default message.
     */
    private void initPayResultCode() {
        payResultCode.put("0000",
                "\u652f\u4ed8\u8bf7\u6c42\u53d1\u9001\u6210\u529f\u3002\u5546\u6237\u8ba2\u5355\u662f\u5426\u6210\u529f\u652f\u4ed8\u5e94\u8be5\u4ee5\u5546\u6237\u540e\u53f0\u6536\u5230\u652f\u4ed8\u7ed3\u679c\u3002");
        payResultCode.put("1000", "\u7528\u6237\u53d6\u6d88\u652f\u4ed8");
        payResultCode.put("1001", "\u53c2\u6570\u9519\u8bef");
        payResultCode.put("1002", "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
        payResultCode.put("1003", "\u652f\u4ed8\u5ba2\u6237\u7aef\u672a\u5b89\u88c5");
        payResultCode.put("2001",
                "\u8ba2\u5355\u5904\u7406\u4e2d\uff0c\u652f\u4ed8\u7ed3\u679c\u672a\u77e5(\u6709\u53ef\u80fd\u5df2\u7ecf\u652f\u4ed8\u6210\u529f)\uff0c\u8bf7\u901a\u8fc7\u540e\u53f0\u63a5\u53e3\u67e5\u8be2\u8ba2\u5355\u72b6\u6001");
        payResultCode.put("2002", "\u8ba2\u5355\u53f7\u91cd\u590d");
        payResultCode.put("2003", "\u8ba2\u5355\u652f\u4ed8\u5931\u8d25");
        payResultCode.put("9999", "\u5176\u4ed6\u652f\u4ed8\u9519\u8bef");
        payResultCode.put("-1", "\u6570\u636e\u4e3a\u7a7a\u6216\u89e3\u6790\u5f02\u5e38");


    }

    /**
     * 支付结果码及说明
     */
    HashMap<String, String> payResultCode = new HashMap<>();

    /**
     * Called by the UnifyPay SDK, which reaches this object through setListener in pay. "0000"
     * maps to onSuccess, "1000" to 2050004, and any other code, null included, to 2050005.
     */
    @Override
    public void onResult(String ecode, String eStr) {
        logi("doAlipayBack ecode: " + ecode);
        logi("doAlipayBack eStr: " + eStr);
        logi("doAlipayBack msg: " + getResultMsg(ecode));
        if ("0000".equals(ecode)) {
            if (mPayCallBack != null) {
                mPayCallBack.onSuccess("\u652f\u4ed8\u8bf7\u6c42\u53d1\u9001\u6210\u529f\u3002\u5546\u6237\u8ba2\u5355\u662f\u5426\u6210\u529f\u652f\u4ed8\u5e94\u8be5\u4ee5\u5546\u6237\u540e\u53f0\u6536\u5230\u652f\u4ed8\u7ed3\u679c\u3002");
            }
        } else if ("1000".equals(ecode)) {
            if (mPayCallBack != null) {
                mPayCallBack.onFailed(2050004);
            }
        } else if (mPayCallBack != null) {
            mPayCallBack.onFailed(2050005);
        }
    }
    /**
     * Reached by name from the callback activity and applies the same mapping as onResult; for
     * example, the activity's default "-1" ends in onFailed(2050005).
     */
    public void doAlipayBack(String ecode,String eStr) {
        logi("doAlipayBack ecode: "+ecode);
        logi("doAlipayBack eStr: "+eStr);
        logi("doAlipayBack msg: "+getResultMsg(ecode));
        if ("0000".equals(ecode)) {
            if(mPayCallBack!=null) {
                mPayCallBack.onSuccess("\u652f\u4ed8\u8bf7\u6c42\u53d1\u9001\u6210\u529f\u3002\u5546\u6237\u8ba2\u5355\u662f\u5426\u6210\u529f\u652f\u4ed8\u5e94\u8be5\u4ee5\u5546\u6237\u540e\u53f0\u6536\u5230\u652f\u4ed8\u7ed3\u679c\u3002");
            }
        } else if ("1000".equals(ecode)) {
            if(mPayCallBack!=null) {
                mPayCallBack.onFailed(2050004);
            }
        } else if (mPayCallBack != null) {
            mPayCallBack.onFailed(2050005);
        }
    }
    /**
     * A non-empty code is trimmed before the lookup, so " 1000 " finds the "1000" entry. A null or
     * unknown code returns the fallback text.
     */
    private String getResultMsg(String code) {
        if (!TextUtils.isEmpty(code)) {
            code = code.trim();
        }
        String msg = payResultCode.get(code);
        if (TextUtils.isEmpty(msg)) {
            msg = "状态不存在";
        }
        return msg;
    }


    public void pay(int payWayCode,String appPayRequest,IZSOpenListenter listenter) {
        // The listener is stored first, so the not-initialised and unknown-way failures below both
        // reach this caller.
        mPayCallBack = listenter;

        logi("appPayRequest：" + appPayRequest);

        if (!mInitSuccess) {
            mPayCallBack.onFailed(2050014);
        } else {

            // The listener is registered before any request is sent, so the SDK's onResult arrives
            // at this instance.
            UnifyPayPlugin.getInstance(mActivity).setListener(this);

            // 8 selects Alipay and 15 selects UnionPay; any other code fails with 2050023.
            if (payWayCode == 8) {
                payAliPay(appPayRequest);
            } else if (payWayCode == 15) {
                payCloundQuickPay(appPayRequest);
            } else {
                mPayCallBack.onFailed(2050023);
            }
        }

    }


    /**
     * 支付宝小程序支付
     */
    private void payAliPayMiniPro(String appPayRequest) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnifyPayRequest msg = new UnifyPayRequest();
                msg.payChannel = "04";
                msg.payData = appPayRequest;
                UnifyPayPlugin.getInstance(mActivity).sendPayRequest(msg);
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void payAliPay(final String appPayRequest) {
        // The request string goes to the SDK unparsed on the UI thread; the outcome returns
        // through onResult.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnifyPayRequest msg = new UnifyPayRequest();
                msg.payChannel = "02";
                msg.payData = appPayRequest;

                UnifyPayPlugin.getInstance(mActivity).sendPayRequest(msg);
            }
        });
    }

    /**
     * 银联支付
     */
    private void payCloundQuickPay(final String appPayRequest) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The placeholder is always replaced or abandoned. If the string is not JSON or
                // lacks "tn" (for example "{}"), getString throws, 2050005 is reported, and
                // startPay never runs.
                String tn = "空";
                try {
                    JSONObject jsonObject = new JSONObject(appPayRequest);
                    tn = jsonObject.getString("tn");
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mPayCallBack != null) {
                        mPayCallBack.onFailed(2050005);
                    }
                    return;
                }

                // The control's result returns through onActivityResult in its "pay_result" extra.
                UPPayAssistEx.startPay(mActivity, null, null, tn, mMode);
            }
        });
    }


    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        return callFunctionEX(funcName,infos);
    }

    @Override
    public void initActivity(@NotNull Activity activity) {
        // The result table is filled before the ready flag is set, so no payment can start without
        // it.
        mActivity = activity;
        initPayResultCode();
        mInitSuccess = true;
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        parseData(data);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        logi("onActivityResult");

        if (data != null) {
            logi("requestCode: "+requestCode);
            // Missing extras give an empty string, which matches none of the branches below, so no
            // callback fires.
            String str = data.getExtras() == null ? "" : data.getExtras().getString("pay_result","");
            logi("pay call back: "+str);
            /*************************************************
             * 处理银联手机支付控件返回的支付结果
             ************************************************/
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

}
