package com.solratec.zscommon;

/**
 * 通用
 **/
public class ZSCore {

    /* 重置密码 */
    public static final int SMS_TYPE_RESETPASSWORD = 2;
    /* 注册 */
    public static final int SMS_TYPE_REGIEST = 0;
    /* 登录 */
    public static final int SMS_TYPE_LOGIN = 1;
    /* 绑定手机号 */
    public static final int SMS_TYPE_BINDMOBILE = 4;
    /* 异常登录验证 */
    public static final int SMS_TYPE_ABNORMAL_LOGIN = 3;
    /* 验证码长度 */
    public static final int SMS_LENTH = 6;


    /* 存储方式-账号密码*/
    public static final int SAVE_TYPE_ACCOUNT = 1;
    /* 存储方式-手机号*/
    public static final int SAVE_TYPE_MOBILE = 2;
    /* 存储方式-SDK*/
    public static final int SAVE_TYPE_SDK = 3;
    /* 存储方式-快速登录*/
    public static final int SAVE_TYPE_QUICK = 4;


    /* 日志级别-调试*/
    public static final int REPORT_LOG_LEVEL_TRACE = 0;
    /* 日志级别-Info*/
    public static final int REPORT_LOG_LEVEL_INFO = 2;
    /* 日志级别-debug*/
    public static final int REPORT_LOG_LEVEL_DEFBUG = 1;
    /* 日志级别-warn*/
    public static final int REPORT_LOG_LEVEL_WARN = 3;
    /* 日志级别-error*/
    public static final int REPORT_LOG_LEVEL_ERROR = 4;
    /* 日志级别-中断*/
    public static final int REPORT_LOG_LEVEL_CRITICAL = 5;


    /* 接口tokenscope*/
    public static final String LOGIN_SCOPE = "packageapi gateway pushapi redeemmallapi datareportapi offline_access playerapi advertiseapi merchantapi commonapi";
}
