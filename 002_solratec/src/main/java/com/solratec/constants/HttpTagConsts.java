/*
 * Assigns a distinct integer tag to each HTTP interface or report. The values cover 1 through 34,
 * each used exactly once, so a tag identifies one interface.
 */
package com.solratec.constants;

public class HttpTagConsts {

    public static final int TAG_REGIST = 1;   //注册接口标识
    public static final int TAG_QUERY = 2;  //查询接口标识
    public static final int TAG_SMS = 3;   //验证码接口标识
    public static final int TAG_TOKEN = 4;  //登录验证码接口标识
    public static final int TAG_PAY = 5;   //充值接口标识
    public static final int TAG_RESET_PASSWORD = 6;   //重置密码接口标识
    public static final int TAG_PROMOTE = 7;  //获取推广信息接口标识
    public static final int TAG_UPDATE_PASSWORD = 8;   //修改密码接口标识
    public static final int TAG_GOODLIST = 9;  //获取礼包列表标识
    public static final int TAG_BINDIDCARD = 10;  //绑定身份证、手机号标识
    public static final int TAG_PAY_FAHUO = 11; //获取发货信息接口标识
    public static final int TAG_GETADCONFIG = 12; //第三方广告接口标识
    public static final int TAG_GETADBACK = 13; //第三方广告回传标识
    public static final int TAG_GET_IP = 14; //获取公网ip标识
    public static final int TAG_PAY_WAY = 15; //获取充值回传信息标识


    /*****
     * 日志上报，瑞云上报
     **********/
    public static final int TAG_LOG_REYUN_OPEN = 17;//瑞云启动标识
    /**
     * The first-launch tag is 16 even though it is declared after 17; declaration order says
     * nothing about value.
     */
    public static final int TAG_LOG_REYUN_FIRST = 16;//瑞云当天首次启动标识
    public static final int TAG_LOG_REYUN_REGIST = 18;//瑞云注册标识
    public static final int TAG_LOG_REYUN_LOGIN = 19;//瑞云登录标识
    public static final int TAG_LOG_REYUN_PAY = 20;//瑞云充值标识
    /**
     * 33 lies outside the 16 to 22 reporting block. The next unused value overall is 35.
     */
    public static final int TAG_LOG_REYUN_PAY2 = 33;//瑞云充值成功标识
    public static final int TAG_REPORT_PRODUCT_LOG = 21;//上报游戏产品日志标识
    public static final int TAG_REPORT_PLATFORM_LOG = 22;//上报平台产品日志标识

    public static final int TAG_CANCLELLATION_APP = 23;//注销账号
    public static final int TAG_CANCLELLATION = 24;//游戏内注销
    public static final int TAG_GET_LOGINCONFIG = 25;//获取登录分包配置
    public static final int TAG_GET_TICKET= 26;//获取短信验证码ticket
    public static final int TAG_UPDATE_THIRD_REALNAME = 27;//提交三方实名信息
    public static final int TAG_GET_XIAOMI_INFO = 28;//获取小米信息
    public static final int TAG_GET_QIHOO_USERINFO = 29;//获取360用户信息
    public static final int TAG_GET_COOLPAD_USERINFO= 30;//获取酷派用户信息
    /**
     * 31 and 32 share a description but are distinct values, so code can tell the two refresh
     * paths apart.
     */
    public static final int TAG_REFER_TOKEN= 31;//刷新token
    public static final int TAG_REFER_TOKEN_LOCAL= 32;//刷新token
    /**
     * 34 is the highest tag in use.
     */
    public static final int TAG_BUSINESSTICKER= 34;//登录验证通知


}
