/*
 * String keys for user entries: username, password, phone, time, login type, user info, refresh
 * token, access token and source. As compile-time constants they are inlined into callers, so a
 * changed value only reaches code that is recompiled.
 */
package com.q1.sdk.user.constants;

/**
 * Description : 用户信息相关的 key.
 */
public class UserInfoKeys {
    public static final String USERNAME_KEY = "username";
    public static final String PASSWORD_KEY = "password";
    public static final String PHONE_KEY = "phone";

    public static final String TIME_KEY = "time";
    public static final String LOGIN_TYPE_KEY = "loginType";
    public static final String USER_INFO_KEY = "userInfo";
    public static final String REFRESH_TOKEN_KEY = "refreshToken";
    public static final String ACCESS_TOKEN_KEY = "accessToken";
    public static final String SOURCE_KEY = "source";
}
