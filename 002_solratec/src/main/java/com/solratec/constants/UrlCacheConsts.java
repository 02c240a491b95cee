/*
 * Holds request paths for player, mall, payment, advertising, login-config, reporting and
 * third-party endpoints, grouped by their first path segment. All but PAY_WXCHAT_URL are relative
 * paths that begin with a slash; that one is a complete address. Most carry an api-version=1
 * query, while the payment paths and the three third-party paths carry none. Extra parameters must
 * therefore be joined with & on the former and ? on the latter. SDK_360_GETINFO_URL ends in a
 * slash, unlike its neighbours.
 */
package com.solratec.constants;

public class UrlCacheConsts {


    /**
     * URL paths are case-sensitive, so the mixed Player and player spellings across these
     * player-center paths must be kept exactly as written.
     */
    public static final String REGIST_URL = "/openplatformplayercenter/api/Player/Regist?api-version=1";  //注册接口
    public static final String QUERY_URL = "/openplatformplayercenter/api/player/getaccountinfo?api-version=1";  //查询接口
    public static final String SMS_URL = "/openplatformplayercenter/api/VerifyCode/sms?api-version=1";   //验证码
    /**
     * Unlike the other player paths, this one has no service prefix and sits directly under
     * /connect.
     */
    public static final String TOKEN_URL = "/connect/token?api-version=1"; //登录验证码接口
    public static final String RESET_PASSWORD_URL = "/openplatformplayercenter/api/Player/ResetPassword?api-version=1"; //重置密码接口
    public static final String PROMOTE_URL = "/openplatformplayercenter/api/player/binding?api-version=1"; //获取推广信息接口
    public static final String UPDATE_PASSWORD_URL = "/openplatformplayercenter/api/player/updatepassword?api-version=1";  //修改密码接口
    public static final String QUERY_MOBILE_URL = "/openplatformplayercenter/api/Player/CheckPhoneRegisted?api-version=1"; //查询手机号是否已注册接口
    public static final String BIND_IDCARD_URL = "/openplatformplayercenter/api/player/RealNameAuthentication?api-version=1";//绑定身份证接口
    public static final String GOODSLIST_URL="/openplatformredeemmall/api/goods/getgoodslist?api-version=1";//获取礼包列表
    /**
     * The main pay path has a v2 version segment instead of an api-version query.
     */
    public static final String PAY_URL ="/openplatformstrategypayapi/v2/pay"; //充值接口
    public static final String PAY_BAIDU_URL ="/openplatformstrategypayapi/notify/baidu"; //百度充值接口
    public static final String LOGIN_EXCEPTION_VERIFY_MOBILE_URL = "/openplatformplayercenter/api/Player/LoginExceptionVerify/mobile?api-version=1"; //登录设备异常手机号验证接口
    public static final String PAY_HMS_FA_URL ="/openplatformstrategypayapi/notify/hms"; //华为充值接口
    /**
     * This is the only constant here with scheme and host. Putting a base address in front of it,
     * as for the relative paths, would produce an invalid address.
     */
    public static final String PAY_WXCHAT_URL =
            "http://openapi.example/openplatformstrategypayapi/notify/wechatpay"; //微信充值接口
    public static final String PAY_Lenovo_URL ="/openplatformstrategypayapi/notify/lenovo"; // 联想充值
    public static final String PAY_CoolPad_URL ="/openplatformstrategypayapi/notify/kupai"; //酷派充值
    public static final String PAY_VIVO_URL ="/openplatformstrategypayapi/notify/vivo"; //VIVO充值
    public static final String PAY_OPPO_URL ="/openplatformstrategypayapi/notify/oppo"; //OPPO充值
    public static final String PAY_ALIPAY_URL ="/openplatformstrategypayapi/notify/alipay";  //支付宝充值
    public static final String PAY_UC_URL ="/openplatformstrategypayapi/notify/uc";  //UC充值
    public static final String PAY_YSDK_URL ="/openplatformstrategypayapi/notify/yyb";//应用宝充值
    public static final String PAY_360_URL ="/openplatformstrategypayapi/notify/360";//360充值
    public static final String PAY_DUOKU_URL ="/openplatformstrategypayapi/notify/baiduduoku"; //百度多酷充值
    public static final String PAY_MI_URL ="/openplatformstrategypayapi/notify/mi";  //小米充值
    /**
     * This path sits under the payment service but outside its notify subtree. It serves the
     * pay-way lookup rather than a channel callback.
     */
    public static final String PAY_WAY_URL ="/openplatformstrategypayapi/pay/way";  //获取充值回传信息
    public static final String PAY_Google_URL ="/openplatformstrategypayapi/notify/google";  //Google充值
    public static final String PAY_Sougou_URL ="/openplatformstrategypayapi/notify/sougou";  //搜狗充值


    public static final String AD_MSG_URL = "/openplatformadvertise/api/AdvertiserPlace/getClientConfig?api-version=1";  //获取广告信息
    public static final String AD_MSG_BACK_URL = "/openplatformadvertise/api/advertiser/advertisercallback?api-version=1";  //获取广告回执

    public static final String LGING_CONFIG_URL ="/openplatformmerchantcenter/api/LoginConfig/channelSubpackage/product/Loginconfig?api-version=1";  //获取登录配置信息


    /******瑞云Url********/
    public static final String REYUN_OPENAPP_FIRST="/toufangdatareport/api/event/firststartup?api-version=1";//瑞云当天首次启动
    public static final String REYUN_OPENAPP="/toufangdatareport/api/event/startup?api-version=1";  //瑞云启动接口
    public static final String REYUN_REGIST="/toufangdatareport/api/event/register?api-version=1";  //瑞云注册接口
    public static final String REYUN_LOGIN="/toufangdatareport/api/event/login?api-version=1";  //瑞云登录接口
    public static final String REYUN_PAY="/toufangdatareport/api/event/payment?api-version=1";  //瑞云充值接口
    /**
     * The second payment report path differs from the first only in its last segment,
     * PaymentAllInfo, so the two are separate endpoints.
     */
    public static final String REYUN_PAY2="/toufangdatareport/api/event/PaymentAllInfo?api-version=1";  //瑞云充值接口

    /**
     * Product and platform reports go to separate paths. The batch path adds /batch to the
     * platform log path, so batched and single uploads reach different endpoints.
     */
    public static final String REPORT_PRODUCT_DATA_URL = "/openplatformdatareport/api/Product/report?api-version=1"; //【登录】游戏产品日志上报接口
    public static final String REPORT_PLATFORM_DATA_URL = "/openplatformdatareport/api/Log/report?api-version=1"; //平台产品日志上报接口
    public static final String REPORT_PLATFORM_BATCH_DATA_URL = "/openplatformdatareport/api/Log/report/batch?api-version=1"; //平台产品日志批量上报接口


    /********* 360第三方接口 *******/
    public static final String SDK_360_GETINFO_URL = "/openplatformthirdpartyoauth/api/openapi360/user/"; //获取360用户信息

    /********* 酷派第三方接口 *******/
    public static final String SDK_COOLPAD_GETINFO_URL = "/openplatformthirdpartyoauth/api/openapi/userinfo"; //获取酷派用户信息

    /********* 小米第三方接口 *******/
    public static final String SDK_XiaoMi_GETINFO_URL = "/openplatformthirdpartyoauth/api/openapi/mi/loginvalid"; //小米登录校验

    /**
     * CancellationAppId and Cancellation are separate endpoints, one for account cancellation and
     * one for in-game cancellation. They match the two cancellation tags.
     */
    public static final String CANCLELLATION_APP_URL="/openplatformplayercenter/api/player/CancellationAppId?api-version=1";//注销账号
    public static final String CANCLELLATION_URL = "/openplatformplayercenter/api/player/Cancellation?api-version=1";//游戏内注销

    public static final String BUSINESSTICKET_URL = "/openplatformplayercenter/api/player/businessticket?api-version=1";//登录验证通知

    public static final String GET_TICKET_URL = "/openplatformplayercenter/api/Player/Ticket?api-version=1";//获取短信验证码ticket接口

    public static final String UPDATE_THIRD_REALNAME_URL = "/openplatformplayercenter/api/player/thirdpartyrealnameinfo?api-version=1"; //提交三方实名信息

    public static final String QUESTION_LIST_URL = "/openplatformplayercenter/api/SecurityQuestion/PlayerQuestionList?api-version=1"; //安全问题列表接口

    public static final String ANSWER_QUESTION_URL = "/openplatformplayercenter/api/SecurityQuestion/Judge?api-version=1"; //提交安全问题答案接口
}
