/*
 * Fallback ISDKProperties that holds no real settings. Each method shows a toast naming itself and
 * asking to retry after sub-packaging. Getters then return a neutral value: "" for strings, 0 for
 * ints and false for booleans. The two void methods do nothing beyond the toast.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.sdk.plugin.utils.ToastUtils;

public class DefaultProperties implements ISDKProperties {
    @Override
    public String getAnalyticsURL() {
        ToastUtils.show("调用 [getAnalyticsURL] 默认方法，请分包后重试");
        return "";
    }

    /**
     * The toast appears on every call, so a caller that reads the app id repeatedly sees it each
     * time, and 0 comes back as the id.
     */
    @Override
    public int getAppID() {
        ToastUtils.show("调用 [getAppID] 默认方法，请分包后重试");
        return 0;
    }

    @Override
    public String getAppKey() {
        ToastUtils.show("调用 [getAppKey] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getAuthURL() {
        ToastUtils.show("调用 [getAuthURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public int getCurrChannel() {
        ToastUtils.show("调用 [getCurrChannel] 默认方法，请分包后重试");
        return 0;
    }

    @Override
    public String getOrderURL() {
        ToastUtils.show("调用 [getOrderURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getPayCheckURL() {
        ToastUtils.show("调用 [getPayCheckURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getPayCompleteURL() {
        ToastUtils.show("调用 [getPayCompleteURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getPayPrivateKey() {
        ToastUtils.show("调用 [getPayPrivateKey] 默认方法，请分包后重试");
        return "";
    }

    /**
     * The version code and version name both come back as "", not as a number or placeholder text.
     */
    @Override
    public String getSDKVersionCode() {
        ToastUtils.show("调用 [getSDKVersionCode] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getSDKVersionName() {
        ToastUtils.show("调用 [getSDKVersionName] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public int getSubChannel() {
        ToastUtils.show("调用 [getSubChannel] 默认方法，请分包后重试");
        return 0;
    }

    @Override
    public String getU8ServerURL() {
        ToastUtils.show("调用 [getU8ServerURL] 默认方法，请分包后重试");
        return "";
    }

    /**
     * Returns false, so any check on this flag takes its disabled branch.
     */
    @Override
    public boolean isAuth() {
        ToastUtils.show("调用 [isAuth] 默认方法，请分包后重试");
        return false;
    }

    /**
     * The activity is never read, and the result is false whatever is passed, null included.
     */
    @Override
    public boolean isFromGameCenter(Activity activity) {
        ToastUtils.show("调用 [isFromGameCenter] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isGetOrder() {
        ToastUtils.show("调用 [isGetOrder] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isSDKShowSplash() {
        ToastUtils.show("调用 [isSDKShowSplash] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isSingleGame() {
        ToastUtils.show("调用 [isSingleGame] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isUseU8Analytics() {
        ToastUtils.show("调用 [isUseU8Analytics] 默认方法，请分包后重试");
        return false;
    }

    /**
     * Does nothing beyond the toast; the activity and jsonStr are ignored.
     */
    @Override
    public void performFeature(Activity activity, String jsonStr) {
        ToastUtils.show("调用 [performFeature] 默认方法，请分包后重试");
    }

    /**
     * The extra data is discarded; nothing is stored or sent.
     */
    @Override
    public void submitExtraData(U8UserExtraData extraData) {
        ToastUtils.show("调用 [submitExtraData] 默认方法，请分包后重试");
    }
}
