/*
 * Holds the SDK's process-wide runtime state in one lazily created singleton. This state covers
 * the app key, secret and platform public key, the package code, the login session (status,
 * openId, access token and token type), the WeChat and Alipay app IDs, debug mode and the server
 * type. String fields start as empty strings rather than null, so readers such as getChannelCode
 * can use them before any setter runs. The channel code is derived from the package code, and the
 * logged-in user is resolved against ZSUserBeanMgr.
 */
package com.solratec.zscommon;

import android.text.TextUtils;

import com.solratec.model.UserBean;

/**
 * SDK数据缓存
 */
public class ZSDataCache {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    static volatile ZSDataCache sZsDataCache = null;

    private String appScret = "";
    private String appKey = "";
    private String platformPublicKey = "";
    private String packageCode = "";

    private boolean loginStatus = false;
    private String loginOpenId = "";
    private String accessToken = "";
    private String tokenType = "";

    private String wxAppId = "";
    private String alipayAppId = "";

    private boolean debugMode = false;
    private String serverType = "ww";

    private ZSDataCache() {
    }

    public static ZSDataCache getInstance() {
        // The unsynchronized first check skips locking once the instance exists. The second check,
        // inside the lock, stops two racing threads from each creating an instance.
        if (sZsDataCache == null) {
            synchronized (ZSDataCache.class) {
                if (sZsDataCache == null) {
                    sZsDataCache = new ZSDataCache();
                }
            }
        }
        return sZsDataCache;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    /**
     * The channel code is the package code minus its last three characters. For example,
     * "abc123456" gives "abc123". A code of three characters or fewer gives "". Calling
     * setPackageCode(null) would make length() throw here.
     */
    public String getChannelCode() {
        String packcode = getPackageCode();
        if (packcode.length() > 3) {
            return packcode.substring(0, packcode.length() - 3);
        } else {
            return "";
        }
    }

    public String getAppScret() {
        return appScret;
    }

    public void setAppScret(String appScret) {
        this.appScret = appScret;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getAlipayAppId() {
        return alipayAppId;
    }

    public void setAlipayAppId(String alipayAppId) {
        this.alipayAppId = alipayAppId;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getLoginOpenId() {
        return loginOpenId;
    }

    /**
     * Returns null when no openId is set, when ZSUserBeanMgr has no such account, or when the
     * stored account's openId differs from loginOpenId.
     */
    public UserBean getLoginUser(){
        UserBean ub = null;
        if (!TextUtils.isEmpty(loginOpenId)) {
            ub = ZSUserBeanMgr.getInstance().getAccount(loginOpenId);
            // Guards against the manager returning an account for a different openId.
            if (ub == null || !ub.getOpenId().equals(loginOpenId)){
                ub = null;
            }
        }

        return ub;
    }

    public void setLoginOpenId(String loginOpenId) {
        this.loginOpenId = loginOpenId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getPlatformPublicKey() {
        return platformPublicKey;
    }

    public void setPlatformPublicKey(String platformPublicKey) {
        this.platformPublicKey = platformPublicKey;
    }
}
