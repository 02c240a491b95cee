/*
 * Integer values that identify each login type, and the string keys under which login parameters
 * such as mobile number, SMS key and code, account, password and openid are named.
 */
package com.solratec.constants;

/**
 * 选择不同渠道登录可能会用到的参数定义
 * */
public class ZSLoginConstants {

    /**登录方式*/
    public static final int LOGIN_TYPE_VALUE_MOBILE = 1;//手机登录
    public static final int LOGIN_TYPE_VALUE_TOURIST = 2;//游客登录
    public static final int LOGIN_TYPE_VALUE_ACCOUNT = 3;//账号登录
    public static final int LOGIN_TYPE_VALUE_QUICK = 4;//快速登录
    public static final int LOGIN_TYPE_VALUE_SWITCH = 5;//换号登录
    public static final int LOGIN_TYPE_VALUE_LOCAL = 6;//本地登录
    public static final int LOGIN_TYPE_VALUE_WECHAT = 7;//微信登录
    public static final int LOGIN_TYPE_VALUE_QQ = 8;//QQ登录
    public static final int LOGIN_TYPE_VALUE_FACEBOOK = 9;//facebook登录
    /**
     * The values run without gaps from 1 to 10, one per login type, so a new type would take 11.
     */
    public static final int LOGIN_TYPE_VALUE_GOOGLE = 10;//google登录

    /**
     * The key strings are all lowercase and written without separators, as in smskey and smscode.
     */
    public static final String LOGIN_MOBILE_KEY = "mobile";
    public static final String LOGIN_SMSKEY_KEY = "smskey";
    public static final String LOGIN_SMSCODE_KEY = "smscode";
    public static final String LOGIN_ACCOUNT_KEY = "account";
    public static final String LOGIN_PASSWORD_KEY = "password";
    public static final String LOGIN_OPENID_KEY = "openid";
    public static final String LOGIN_PERMISSIONS_KEY = "permissions";
    public static final String LOGIN_REGIST_KEY = "regist";
    public static final String LOGIN_TYPE_KEY= "type";

}
