/*
 * Holds the SDK's working settings: builder copies each value out of a caller's SdkConfig into
 * these public fields, and the getters and setters then read or change one value at a time. Until
 * builder or a setter runs, fields keep their initial values, such as -1 for pid, login type and
 * pay type, and Glacier for the SDK type. Only setEnvironment checks its input; the other setters
 * store whatever they receive.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;

public class SdkConfigInner {
        /**
         * Passed to PatchProxy.proxy by builder; nothing in this class assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public int mPid = -1;//[必填]渠道平台id
        public Q1Callback mCallback = null;//[必填]对外统一回调
        public int mEnvironment = 0;//[选填]发布环境
    public boolean mLogcat = false;//[选填]日志打印开关
    /**
     * Has no initializer, so it reads 0 until builder or setLogLevel runs.
     */
    public int logLevel;
    public int mLoginType = -1;

    public int mPayType = -1;

    public int mWebLoadingType = 0;

    public boolean mNeedPrivacyPolicy;

    public SdkTypeEnum mSdkTypeEnum = SdkTypeEnum.Glacier;
    public boolean mNeedShowHint = true;
    public boolean mNeedToutiao = false;

    /**
     * Overwrites every instance field from config and returns this, so new
     * SdkConfigInner().builder(config) yields a filled object; a second call replaces all values
     * again rather than merging them.
     */
    public SdkConfigInner builder(SdkConfig config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 337,
                new Class[]{SdkConfig.class}, SdkConfigInner.class);
        // When the proxy reports isSupported, its result is returned and none of the fields below
        // change.
        if (result.isSupported) return (SdkConfigInner) result.result;
        // A null config yields null, not this, so callers that chain on the result must check it
        // first.
        if (config == null) return null;
        mPid = config.getPid();
        mCallback = config.getCallback();
        // Assigned directly, so the 0 to 4 check in setEnvironment does not apply to values copied
        // here.
        mEnvironment = config.getEnvironment();

        mLoginType = config.getLoginType();
        logLevel = config.getLogLevel();

        mPayType = config.getPayType();
        mSdkTypeEnum = config.getSdkTypeEnum();
        mWebLoadingType = config.getWebLoadingType();
        mLogcat = config.isLogcat();
        mNeedPrivacyPolicy = config.isNeedPrivacyPolicy();
        mNeedShowHint = config.isNeedShowHint() ;
        mNeedToutiao = config.isNeedToutiao();
        return this;
    }


    public void setPid(int Pid) {
        this.mPid = Pid;
    }

    public int getPid() {
        return mPid;
    }


    public void setCallback(Q1Callback callback) {
        this.mCallback = callback;
    }

    public Q1Callback getCallback() {
        return mCallback;
    }


    // 只接受 0 到 4 之间的环境值
    public void setEnvironment(int environment) {
        // Out-of-range values are dropped silently: after setEnvironment(2) and then
        // setEnvironment(7), getEnvironment still returns 2.
        if (environment < 0 || environment > 4)
            return;
        this.mEnvironment = environment;
    }

    public int getEnvironment() {
        return mEnvironment;
    }




    public void setLogcat(boolean showLog) {
        this.mLogcat = showLog;
    }

    public boolean isLogcat() {
        return mLogcat;
    }


    public void setLogLevel(int logLevel) {
      this.logLevel = logLevel;
    }

    public int getLogLevel(){
        return logLevel;
    }



    public void setLoginType(int loginId) {
        this.mLoginType = loginId;
    }

    public int getLoginType() {
        return mLoginType;
    }



    public void setPayType(int payUiId) {
        this.mPayType = payUiId;
    }

    public int getPayType() {
        return mPayType;
    }



    public void setWebLoadingType(int webLoadingType) {
        this.mWebLoadingType = webLoadingType;
    }

    public int getWebLoadingType() {
        return mWebLoadingType;
    }

    public SdkTypeEnum getSdkTypeEnum() {
        return mSdkTypeEnum;
    }

    public void setSdkTypeEnum(SdkTypeEnum sdkTypeEnum) {
        this.mSdkTypeEnum = sdkTypeEnum;
    }

    public boolean isNeedPrivacyPolicy() {
        return mNeedPrivacyPolicy;
    }

    public void setNeedPrivacyPolicy(boolean needPrivacyPolicy) {
        this.mNeedPrivacyPolicy = needPrivacyPolicy;
    }

    public boolean isNeedShowHint() {
        return mNeedShowHint;
    }

    public void setNeedShowHint(boolean needShowHint) {
        this.mNeedShowHint = needShowHint;
    }

    public boolean isNeedToutiao() {
        return mNeedToutiao;
    }

    public void setNeedToutiao(boolean needToutiao) {
        this.mNeedToutiao = needToutiao;
    }
}
