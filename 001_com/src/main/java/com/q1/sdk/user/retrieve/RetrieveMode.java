package com.q1.sdk.user.retrieve;

/**
 * 各页面到找回和登录页面的区别，或者说可能出现的文案区别。
 * <p>
 * 包含到找回密码去的，以及从账号登录等其他页面去验证码登录页面的 区别
 */
public enum RetrieveMode {

    /**
     * 手机号验证码登录
     */
    PHONE_LOGIN_FROM_CAPTCHA,

    /**
     * 找回密码去验证码
     */
    RETRIEVE_FROM_CAPTCHA,

    /**
     * 找回密码去验证(账号登录，本地存储)
     */
    RETRIEVE_FROM_LOCAL_SD,

    /**
     * 忘记密码(账号登录，服务器记录)
     */
    RETRIEVE_FROM_LOCAL_HTTP
}
