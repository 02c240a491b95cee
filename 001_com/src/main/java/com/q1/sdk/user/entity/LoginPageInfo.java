/*
 * Pairs a LoginType value with an account and a password. The only constructor takes all three,
 * but any of them may be null because nothing is checked.
 */
package com.q1.sdk.user.entity;

public class LoginPageInfo {

    public enum LoginType{
        OTHER_PHONE, // 切换，其他手机号登陆
        ACCOUNT, // 一键登陆，点击“帐号登陆”
        PHONE, // 一键登陆，点击“手机号登陆”
        QUICK, // 一键登陆，点击“一键登陆”
        VISITOR, // 点击“访客登陆”
        WEIXIN, // 微信登陆
        QQ, // QQ 登陆
        NO_UI, // 不展示界面
        RETRIEVE_ACCOUNT, // 帐号找回
        RETRIEVE_PASSWORD,
        SHANYAN_LOGIN, // 闪验登录
        TAPTAP, // TAPTAP登录
        OTHER_QUICK,// 切换，其他账号一键登录
        OTHER_ACCOUNT,// 切换，其他账号密码登录
        SHARE_ACCOUNT // 切换一键登录页面，切换“分享帐号”登陆
    }

    public String account;
    public String password;
    public LoginType loginPageType;

    public LoginPageInfo(LoginType loginPageType, String account, String password) {
        this.loginPageType = loginPageType;
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    /**
     * The getter and setter use the name LoginType while the field is loginPageType; both read and
     * write the same field.
     */
    public LoginType getLoginType() {
        return loginPageType;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLoginType(LoginType loginPageType) {
        this.loginPageType = loginPageType;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
