/*
 * Supplies the plugin layer's ISDKProperties settings for this SDK. Most getters return fixed
 * defaults (empty strings, false or 0), and the two void hooks do nothing. Only the channel, app
 * ID, app key, auth flag and version code come from shared helpers, and these are read again on
 * every call.
 */
package com.q1.sdk.common;

import android.app.Activity;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

public class Q1SDKProperties implements ISDKProperties {
    @Override
    public String getAnalyticsURL() {
        return "";
    }

    @Override
    public String getAuthURL() {
        return "";
    }

    /**
     * Parses the pid string from Q1Utils as a decimal int. Any exception, such as a
     * NumberFormatException for "abc" or for a null value, yields 0, so callers can't tell an
     * unset channel from channel 0.
     */
    @Override
    public int getCurrChannel() {
        try {
            return Integer.parseInt(Q1Utils.getPid());
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int getSubChannel() {
        return 0;
    }

    @Override
    public String getOrderURL() {
        return "";
    }

    @Override
    public String getPayCheckURL() {
        return "";
    }

    @Override
    public String getPayCompleteURL() {
        return "";
    }

    /**
     * Uses the same parsing rule as getCurrChannel: "1001" gives 1001, and anything non-numeric
     * gives 0.
     */
    @Override
    public int getAppID() {
        try {
            return Integer.parseInt(Q1Utils.getAppId());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getAppKey() {
        return Q1MetaUtils.appKey();
    }

    @Override
    public String getPayPrivateKey() {
        return "";
    }

    /**
     * Read on each call from the ConfigUseCase obtained through CacheFactory, so it follows that
     * use case's current config.
     */
    @Override
    public boolean isAuth() {
        return CacheFactory.obtainUseCase(ConfigUseCase.class).needAuth();
    }

    @Override
    public String getSDKVersionName() {
        return "";
    }

    @Override
    public String getSDKVersionCode() {
        return AppUtils.getVersion();
    }

    @Override
    public boolean isSDKShowSplash() {
        return false;
    }

    @Override
    public boolean isFromGameCenter(Activity activity) {
        return false;
    }

    @Override
    public boolean isSingleGame() {
        return false;
    }

    @Override
    public boolean isGetOrder() {
        return false;
    }

    @Override
    public void submitExtraData(U8UserExtraData userExtraData) {

    }

    @Override
    public void performFeature(Activity activity, String code) {

    }

    @Override
    public boolean isUseU8Analytics() {
        return false;
    }

    @Override
    public String getU8ServerURL() {
        return "";
    }
}
