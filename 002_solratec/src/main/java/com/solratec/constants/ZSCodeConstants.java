/*
 * Integer status codes that the SDK reports for failures in initialization, login, payment,
 * sharing, ads, push, authorization and store purchases. As fields of an interface they are
 * implicitly public, static and final, so each is a compile-time constant. The leading digits
 * group them: 201xxxx holds the early init and WeChat/QQ auth codes, 205xxxx the general SDK and
 * third-party codes, and 206xxxx the Apple codes. Values are not declared in numeric order, so
 * before adding a code check every value in the file for a clash.
 */
package com.solratec.constants;

/**
 *
 * @description SDK和三方平台通信都有状态码
 * */
public interface ZSCodeConstants {

    /**初始化相关错误码*/
    int ERR_ACTIVITY_NULL = 2010001;
    int ERR_INIT_LISTENER_NULL = 2010002;
    int ERR_READ_PROPERTIES_FAILED = 2010003;
    int ERR_URL_ERROR = 2010004;
    /**
     * 2010008 is declared after 2010004, while 2010005 to 2010007 are the WeChat codes below, so a
     * code's position here says nothing about its number.
     */
    int ERR_SDK_INITIALIZING = 2010008;

    int ERR_WECHAT_AUTH_FAIL = 2010005;
    int ERR_WECHAT_AUTH_CANCLE = 2010006;
    int ERR_LOGING_VISITOR_LOADING = 2010007;

    /**
     * The QQ codes are declared in the reverse of their numeric order: init failure is 2010009,
     * cancel is 2010010 and auth failure is 2010011.
     */
    int ERR_QQ_AUTH_FAIL = 2010011;
    int ERR_QQ_AUTH_CANCLE = 2010010;
    int ERR_QQ_INIT_FAIL = 2010009;



    /**初始化相关错误码*/
    //微信初始化失败
    int ERR_WX_INIT_FAIL = 2050001;
    int ERR_WX_NOT_INSTALL = 2050002;

    //支付相关
    int ERR_PAY_CANCLE = 2050004;
    int ERR_PAY_FAIL = 2050005;
    /**
     * The unknown-result code 2050023 and the deliver-goods code 2050024 are numbered after blocks
     * that are declared further down the file.
     */
    int ERR_PAY_UNKUNOW = 2050023;
    int ERR_PAY_WX_CONFIG = 2050008;
    int ERR_PAY_ALIPAY_CONFIG = 2050009;
    int ERR_PAY_DELIVER_GOODS = 2050024;

    /**分享相关*/
    int ERR_SHARE_FAIL = 2050010;
    int ERR_SHARE_CANCLE = 2050011;

    /**广告相关*/
    int ERR_SHOW_ADVERT_FAIL = 2050012;

    /**第三方联合登录*/
    int ERR_LOGIN_THIRD_FAIL = 2050013;

    /**插件初始化失败*/
    int ERR_PLUGIN_INIT_FAIL = 2050014;

    /**不支持的接口*/
    int ERR_NOT_SUPPORT_FUNCTION = 2050015;

    //初始化
    int ERR_INIT_CHANNEL_FAIL = 2050016;
    int ERR_PARAMETER_ABNORMAL = 2050017;

    //账号相关
    int ERR_ACCOUNT_INFO_FAIL = 2050018;

    //异常错误信息
    int ERR_EXCEPTION_FAIL = 2050019;

    //未登录
    int ERR_UNLOGIN = 2050020;

    //实名过程中存在多个相同身份证情况
    int ERR_REALNAME_IDCARD = 2050021;

    //平台统一公钥获取失败
    int ERR_PLATFORMPUBLICKEY = 2050022;

    //支付相关
    int ERR_PAYCHANNEL_CONFIG = 2050026;

    /** 退出游戏 用户点击取消*/
    int ERR_EXIT_CANCLE = 2050025;

    /*三方登录*/
    //登录取消
    int ERR_LOGIN_CANCLE = 2050006;
    //登录喚起微信失败，检查是否安装微信
    int ERR_LOGIN_WX_ERROR = 2050007;

    //注销
    int ERR_LOGOUT_CANCLE = 2050027;
    int  ERR_LOGOUT_FAIL = 2050028;

    //登录
    int ERR_LOGIN_NEED_REGISTER_REALNAME = 2050029;
    //登录实名信息获取失败
    int ERR_LOGIN_REALNAME_FAIL = 2050030;
    int ERR_LOGIN_REALNAME_INFO_GET_FAIL = 2050031;

    //切换账号
    int ERR_SWITCH_ACCOUNT_FAIL = 2050032;
    int ERR_SWITCH_ACCOUNT_CANCLE = 2050033;

    //请勿重复支付
    int ERR_PAY_REPEAT = 2050034;
    //传递给API服务端的访问令牌已验证过
    int ERR_LOGIN_REALNAME_AUTHENTICATED = 2050035;
    //无效的token
    int ERR_TOKEN_INVALID = 2050036;
    //没有安装微博
    int ERR_WEIBO_NOT_INSTALL = 2050037;
    //缓存Userinfo失败
    int ERR_CACHE_USER_INFO_FAIL = 2050038;
    //API 没有可用的结果
    int ERR_API_INVALID_RESPONSE = 2050039;
    //低于最小系统版本
    int ERR_OS_VERSION_TOO_OLD = 2050040;
    //正在支付中，不可以重复支付
    int ERR_ORDER_PURCHASING = 2050041;
    //商品不存在
    int ERR_PURCHASE_PRODUCT_NOT_EXIST = 2050042;


    /**授权*/
    int ERR_CACHE_ORDER_FAIL = 2050043;
    /**
     * 2050043 just above is the order-cache failure, and the authorization codes that follow run
     * in sequence from 2050044 to 2050048.
     */
    int ERR_AUTHORIZATION_CANCELED = 2050044; //用户点击取消
    int ERR_AUTHORIZATION_FAILED = 2050045; // 授权失败，请稍后重试（比如网络不给力/服务器不给力）
    int ERR_AUTHORIZATION_INVALID_RESPONSE = 2050046;
    int ERR_AUTHORIZATION_NOT_HANDLED = 2050047;
    int ERR_AUTHORIZATION_ERROR_UNKNOWN = 2050048;

    /**推送 */
    int ERR_TURNON_PUSH_ERROR = 2050049;
    /**
     * The push errors run 2050049 to 2050054, one per operation, from turning push on through
     * deleting the push token.
     */
    int ERR_TURNOFF_PUSH_ERROR = 2050050;
    int ERR_SUBSCRIBE_PUSH_ERROR = 2050051;
    int ERR_UNSUBSCRIBE_PUSH_ERROR = 2050052;
    int ERR_GET_PUSH_TOKEN_ERROR = 2050053;
    int ERR_DELETE_PUSH_TOKEN_ERROR = 2050054;
    //reserve in uninstall in unionsdk
    int ERR_UNINSTALL_UNION_ERROR = 2050055;


    /** google play code*/
    int ERR_PAY_GOOGLE_TIMEOUT = 2050100;
    int ERR_PAY_GOOGLE_FEATURE_NOT_SUPPORTED = 2050101;
    int ERR_PAY_GOOGLE_SERVICE_DISCONNECTED = 2050102;
    /**
     * BILLING_UNAVAILABLE is 2050104 and SERVICE_UNAVAILABLE is 2050103, so the declaration order
     * swaps these two values inside the 2050100 to 2050110 range.
     */
    int ERR_PAY_GOOGLE_BILLING_UNAVAILABLE = 2050104;
    int ERR_PAY_GOOGLE_SERVICE_UNAVAILABLE = 2050103;
    int ERR_PAY_GOOGLE_ITEM_UNAVAILABLE = 2050105;
    int ERR_PAY_GOOGLE_DEVELOPER_ERROR = 2050106;
    int ERR_PAY_GOOGLE_ERROR = 2050107;
    int ERR_PAY_GOOGLE_ITEM_NOT_OWNED = 2050108;
    int ERR_PAY_GOOGLE_CONNECTION_FAIL = 2050109;
    int ERR_PAY_GOOGLE_ITEM_ALREADY_OWNED = 2050110;

    /**三方授权*/
    int ERR_FACEBOOK_GETINFO_FAIL = 2050201;

    /**
     * 2050200 is declared after 2050201, and the Facebook codes together span 2050200 to 2050203.
     */
    int ERR_FACEBOOK_UNLOGIN = 2050200;
    int ERR_FACEBOOK_AUTH_FAIL = 2050202;
    int ERR_FACEBOOK_AUTH_CANCLE = 2050203;


    //JV认证
    int ERR_JV_NET_VERIFYENABLE = 2050300;
    int ERR_JV_LOGINAUTH_FAIL = 2050301;
    int ERR_JV_AUTH_CANCLE = 2050302;
    int ERR_JV_PRELOGIN_FAIL = 2050303;


    /**Apple 相关*/
    int ERR_APPLE_OS_NOT_SUPPORT_SINGE_IN_WITH_APPLE = 2060001;
    int ERR_APPLE_JAILBROKEN_PURCHASE = 2060002;
    int ERR_APPLE_DEVICE_CAN_NOT_MAKE_PAYMENTS = 2060003;

    //Apple StoreKit 错误
    int ERR_APPLE_SKErrorUnknown = 2066000;
    /**
     * The StoreKit codes are 2066000 plus an offset that runs from 0 for SKErrorUnknown to 19 for
     * SKErrorUnsupportedPlatform, following the order of the StoreKit error names; for example,
     * SKErrorPaymentCancelled is 2066002.
     */
    int ERR_APPLE_SKErrorClientInvalid = 2066001;
    int ERR_APPLE_SKErrorPaymentCancelled = 2066002;
    int ERR_APPLE_SKErrorPaymentInvalid = 2066003;
    int ERR_APPLE_SKErrorPaymentNotAllowed = 2066004;
    int ERR_APPLE_SKErrorStoreProductNotAvailable = 2066005;
    int ERR_APPLE_SKErrorCloudServicePermissionDenied = 2066006;
    int ERR_APPLE_SKErrorCloudServiceNetworkConnectionFailed = 2066007;
    int ERR_APPLE_SKErrorCloudServiceRevoked = 2066008;
    int ERR_APPLE_SKErrorPrivacyAcknowledgementRequired = 2066009;
    int ERR_APPLE_SKErrorUnauthorizedRequestData = 2066010;
    int ERR_APPLE_SKErrorInvalidOfferIdentifier = 2066011;
    int ERR_APPLE_SKErrorInvalidOfferPrice = 2066012;
    int ERR_APPLE_SKErrorInvalidSignature = 2066013;
    int ERR_APPLE_SKErrorMissingOfferParams = 2066014;
    int ERR_APPLE_SKErrorIneligibleForOffer = 2066015;
    int ERR_APPLE_SKErrorOverlayCancelled = 2066016;
    int ERR_APPLE_SKErrorOverlayInvalidConfiguration = 2066017;
    int ERR_APPLE_SKErrorOverlayTimeout = 2066018;
    int ERR_APPLE_SKErrorUnsupportedPlatform = 2066019;

}
