/*
 * Runs Alipay account authorization through the Alipay SDK's OpenAuthTask and hands the returned
 * auth code to a callback. auth() first checks by reflection that the SDK class is present, and
 * returns without calling the callback if it is not. Otherwise it stores the callback in the
 * public authCallback field, builds the auth parameters from a stored app id, and starts the task
 * on the current activity. The result arrives in onResult, which reads the field at that moment,
 * so a later auth() call replaces the callback that an earlier pending result is delivered to.
 * onActivityResult does nothing.
 */
package com.q1.sdk.user.login2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.OpenAuthTask;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IPayAuth;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝授权
 */
public class AlipayAuthManager implements IUseCase, IPayAuth {
    public static final String TAG = "AlipayAuthManager";

    /**
     * Shared between auth() and the anonymous result handler; null means results are ignored.
     */
    public InnerCallback<String> authCallback;

    @Override
    public boolean isAppInstalled() {
        return AppUtils.isAlipayInstalled();
    }

    @Override
    public void auth(InnerCallback<String> callback) {
        // The reflection probe lets the method return quietly when the Alipay classes are not
        // bundled, instead of failing at the OpenAuthTask usage below.
        boolean findClz = true;
        try {
            Class.forName("com.alipay.sdk.app.OpenAuthTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Q1LogUtils.w(Q1Tag.Q1_PAY, "未集成 alipay SDK");
            findClz = false;
        }
        if (!findClz) {
            return;
        }

        authCallback = callback;
        // 授权参数
        Map<String, String> authInfoMap = new HashMap();
        // The app id comes from SpUtils under this key; an empty or missing value is replaced
        // before it is inserted into the authorization URL.
        String appId = SpUtils.getString("q1_alipayapp_id");
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_ALIPAY_APP_ID";
        }
        Q1LogUtils.d(Q1Tag.Q1_PAY, "appId:" + appId);
        authInfoMap.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + appId + "&scope=auth_user&state=init");
        // 执行授权请求
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        OpenAuthTask task = new OpenAuthTask(activity);
        // The handler reads the authCallback field rather than the callback parameter, so it uses
        // whichever callback is stored when the result comes back.
        task.execute("__q1sdk_alipay_auth__", OpenAuthTask.BizType.AccountAuth, authInfoMap,
                new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int resultCode, String memo, Bundle bundle) {
                        Q1LogUtils.i(Q1Tag.Q1_PAY,
                                "alipayAuth onResult code:" + resultCode + ",msg:" + memo + ",bundle:" + bundle);
                        // A null bundle, or no stored callback, ends the handling without
                        // notifying anyone, whatever resultCode is.
                        if (bundle == null) {
                            return;
                        }
                        if (authCallback == null) {
                            return;
                        }
                        switch (resultCode) {
                            // 9000 is the only code treated as success; the auth code is read from
                            // the bundle key auth_code and may be null if that key is absent.
                            case 9000: {
                                String authCode = bundle.getString("auth_code");
                                authCallback.onSuccess(authCode, memo);
                                break;
                            }
                            // Every other result code goes to onFailure along with the memo text.
                            default:
                                // 授权失败
                                authCallback.onFailure(resultCode, memo);
                                break;
                        }
                    }
                }, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // do nothing
    }
}
