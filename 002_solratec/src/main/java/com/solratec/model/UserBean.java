/*
 * Holds one account's login state: access and refresh tokens, login type, profile fields such as
 * nickname, mobile and picture, and account-binding flags. getLoginValue picks the string shown
 * for the account from its login type. getMobile masks the middle of the stored number on every
 * read. With a Gson instance built to exclude fields lacking @Expose, only the annotated fields
 * here are serialized: token, login type, openId, nickname, mobile, player id, picture, the formal
 * and WeChat flags, and real-name state. The refresh token, password and expiry fields then stay
 * out of the JSON.
 */
package com.solratec.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class UserBean {

    private String tokenType = "";
    @Expose
    private String token = "";
    private String refreshToken = "";
    private String password = "";
    @Expose
    private int loginType = 0;//0、未登录 1、账号登录 2、手机登录 3、微信登录 4、一键登录
    private long expires_in = 0l;
    private long expires_end = 0l;

    private String loginSdkStr = "";
    private String account = "";
    @Expose
    private String openId = "";
    @Expose
    private String nickName = "";
    @Expose
    private String mobile = "";
    @Expose
    private String playerId = "-1";
    @Expose
    private String picture = "";
    @Expose
    private Boolean isFormal = false;
    @Expose
    private Boolean isBindWechat = false;
    private Boolean isBindFacebook = false;
    private Boolean isBindGoogle  = false;

    @Expose
    private int realNameState = 1;

    public void setRefreshToken(String refresh_token) {
        refreshToken = refresh_token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setToken(String access_token) {
        token = access_token;
    }

    public String getToken() {
        return token;
    }

    public void setTokenType(String mToken_type) {
        tokenType = mToken_type;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setLoginType(int type) {
        loginType = type;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Types 0, 3 and any unlisted value give nickName. For type 1, a formal account gives account,
     * or the mobile when account is empty and mobile is not; a non-formal account gives nickName.
     * Example: type 1, formal, account "", mobile "13812345678" gives "13812345678". Types 2 and 4
     * also give the mobile. These branches read the mobile field directly, so the result is the
     * full number, not the masked form from getMobile.
     */
    public String getLoginValue() {
        String value = nickName;
        switch (loginType) {
            case 1://1：账号登录
                if (isFormal) {
                    if (TextUtils.isEmpty(account) && !TextUtils.isEmpty(mobile)) {
                        value = mobile;
                    } else {
                        value = account;
                    }
                } else {
                    value = nickName;
                }
                break;
            case 2://2：手机登录
            case 4://4：一键登录
                value = mobile;
                break;
            case 3://3：微信登录
                value = nickName;
                break;
            default:
                break;
        }
        return value;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        // Keeps the first three and last four digits of an 11-digit run and stars the four
        // between, so "13812345678" becomes "138****5678". replaceAll masks every such run in the
        // string, and a value with no run of 11 digits comes back unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Boolean getIsFormal() {
        return isFormal;
    }

    public void setIsFormal(Boolean isFormal) {
        this.isFormal = isFormal;
    }

    public int getRealNameState() {
        return realNameState;
    }

    public void setRealNameState(int realNameState) {
        this.realNameState = realNameState;
    }

    public String getLoginSdkStr() {
        return loginSdkStr;
    }

    public void setLoginSdkStr(String loginSdkStr) {
        this.loginSdkStr = loginSdkStr;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(Boolean isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public long getExpires_end() {
        return expires_end;
    }

    public void setExpires_end(long expires_end) {
        this.expires_end = expires_end;
    }

    public Boolean getIsBindFacebook() {
        return isBindFacebook;
    }

    public void setIsBindFacebook(Boolean bindFacebook) {
        isBindFacebook = bindFacebook;
    }

    public Boolean getIsBindGoogle() {
        return isBindGoogle;
    }

    public void setIsBindGoogle(Boolean bindGoogle) {
        isBindGoogle = bindGoogle;
    }
}
