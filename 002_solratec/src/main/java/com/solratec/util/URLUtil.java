/*
 * Builds the full endpoint URLs the SDK calls by joining a host from DomainUtil with a fixed path.
 * Three hosts are used: getTokenDomainName for the token endpoint, getTouFangDomainName for the
 * event reports under /toufangdatareport, and getDomainName for the rest; getUrlIp returns
 * DomainUtil's value unchanged. The host is read on every call and nothing is stored, so a host
 * change in DomainUtil shows at the next call. Every path starts with '/', so a host value ending
 * in '/' would put "//" in the result.
 */
package com.solratec.util;

public class URLUtil {


    // 获取 token url
    public static String getUrlToken() {
        // The only method using the token host; for a host H the result is H +
        // "/connect/token?api-version=1".
        return DomainUtil.getTokenDomainName() + "/connect/token?api-version=1";
    }

    // 获取 注册 url
    public static String getUrlRegist() {
        // Player-center URLs share the /openplatformplayercenter/api prefix; the case of segments
        // such as Player and player differs between methods and is passed on as written.
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/Player/Regist?api-version=1";
    }

    // 获取 手机号查询 url
    public static String getUrlQueryMobile() {
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/Player/CheckPhoneRegisted?api-version=1";
    }

    public static String getUrlQueryPlayer() {
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/player/getaccountinfo?api-version=1";
    }

    /**
     * Delegates fully, adding no path and no version query.
     */
    public static String getUrlIp() {
        return DomainUtil.getUrlIp();
    }

    //绑定用户 url
    public static String getUrlBinding() {
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/player/binding?api-version=1";
    }


    //重置密码 url
    public static String getUrlResetPassword() {
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/Player/ResetPassword?api-version=1";
    }


    //修改密码 url

    public static String getUrlUpdatePassword() {
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/player/updatepassword?api-version=1";
    }


    //短信验证码 url
    public static String getUrlSms() {
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/VerifyCode/sms?api-version=1";
    }


    //获取登录ticket url
    public static String getUrlTicket() {
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/Player/Ticket?api-version=1";
    }


    //解除appid与user对应关系
    public static String getUrlCanclellationApp() {
        // The two cancellation URLs differ only in the last segment, CancellationAppId versus
        // Cancellation.
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/player/CancellationAppId?api-version=1";
    }

    //注销账号 url
    public static String getUrlCanclellation() {
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/player/Cancellation?api-version=1";
    }


    //首次打开游戏
    public static String getUrlReyunOpenFirst() {
        // The six event-report URLs from here on use the event host and differ only in the segment
        // after /toufangdatareport/api/event/; all carry api-version=1.
        return DomainUtil.getTouFangDomainName() + "/toufangdatareport/api/event/firststartup?api-version=1";
    }

    //打开游戏
    public static String getUrlReyunOpen() {
        return DomainUtil.getTouFangDomainName() + "/toufangdatareport/api/event/startup?api-version=1";
    }

    //注册
    public static String getUrlReyunRegist() {
        return DomainUtil.getTouFangDomainName() + "/toufangdatareport/api/event/register?api-version=1";
    }

    //登录
    public static String getUrlReyunLogin() {
        return DomainUtil.getTouFangDomainName() + "/toufangdatareport/api/event/login?api-version=1";
    }

    //支付
    public static String getUrlReyunPay() {
        return DomainUtil.getTouFangDomainName() + "/toufangdatareport/api/event/payment?api-version=1";
    }

    //支付（全部信息）
    public static String getUrlReyunPay2() {
        return DomainUtil.getTouFangDomainName() + "/toufangdatareport/api/event/PaymentAllInfo?api-version=1";
    }


    //支付方式
    public static String getUrlRechargeWay() {
        // These two payment URLs, the third-party info URLs and the notify URLs carry no
        // api-version query, unlike the player-center ones.
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/pay/way";
    }

    //充值
    public static String getUrlRecharge() {
        // The version sits in the path as a v2 segment: for host H the result is H +
        // "/openplatformstrategypayapi/v2/pay".
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/v2/pay";
    }

    // 商品列表
    public static String getUrlGoodList() {
        return DomainUtil.getDomainName() + "/openplatformredeemmall/api/goods/getgoodslist?api-version=1";
    }

    //绑定用户实名 url
    public static String getUrlBindIdcard() {
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/player/RealNameAuthentication?api-version=1";
    }

    public static String getUrlBusinessticket() {
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/player/businessticket?api-version=1";
    }

    //获取广告信息 url
    public static String getUrlADMsg() {
        // Both advertising URLs use the main host and carry api-version=1.
        return DomainUtil.getDomainName() + "/openplatformadvertise/api/AdvertiserPlace/getClientConfig?api-version=1";
    }

    // 广告回调
    public static String getUrlADMsgBack() {
        return DomainUtil.getDomainName() + "/openplatformadvertise/api/advertiser/advertisercallback?api-version=1";
    }

    //获取登录配置
    public static String getUrlLoginConfig() {
        return DomainUtil.getDomainName() + "/openplatformmerchantcenter/api/LoginConfig/channelSubpackage/product/Loginconfig?api-version=1";
    }

    //修改绑定第三方实名
    public static String getUrlUpdateThirdRealName() {
        return DomainUtil.getDomainName() + "/openplatformplayercenter/api/player/thirdpartyrealnameinfo?api-version=1";
    }

    /**
     * Three data-report URLs: product report, log report and the batch form, which only adds
     * /batch after /report.
     */
    public static String getUrlLogProduct() {
        return DomainUtil.getDomainName() + "/openplatformdatareport/api/Product/report?api-version=1";
    }

    public static String getUrlLogPlatform() {
        return DomainUtil.getDomainName() + "/openplatformdatareport/api/Log/report?api-version=1";
    }

    public static String getUrlBatchLogPlatform() {
        return DomainUtil.getDomainName() + "/openplatformdatareport/api/Log/report/batch?api-version=1";
    }

    //360获取用户信息
    public static String getUrQiHooGetInfo() {
        // The only URL here ending in '/', so anything a caller appends becomes a further path
        // segment under it.
        return DomainUtil.getDomainName() + "/openplatformthirdpartyoauth/api/openapi360/user/";
    }

    //酷派获取用户信息
    public static String getUrCoolpadGetInfo() {
        return DomainUtil.getDomainName() + "/openplatformthirdpartyoauth/api/openapi/userinfo";
    }

    //小米获取用户信息
    public static String getUrXiaoMiGetInfo() {
        return DomainUtil.getDomainName() + "/openplatformthirdpartyoauth/api/openapi/mi/loginvalid";
    }

    //华为支付回调
    public static String getUrPayBackHuawei() {
        // Notify URLs from here on share /openplatformstrategypayapi/notify/ on the main host and
        // differ only in the final segment.
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/hms";
    }

    //支付宝支付回调
    public static String getUrPayBackAlipay() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/alipay";
    }

    //微信支付回调
    public static String getUrlPayBackWeChat() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/wechatpay";
    }

    //360支付回调
    public static String getUrlPayBackQihoo() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/360";
    }

    //百度支付回调
    public static String getUrlPayBackBaidu() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/baidu";
    }

    //多酷支付回调
    public static String getUrlPayBackDuoku() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/baiduduoku";
    }

    //小米支付回调
    public static String getUrlPayBackXiaoMi() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/mi";
    }

    //uc支付回调
    public static String getUrlPayBackUC() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/uc";
    }

    //搜狗支付回调
    public static String getUrlPayBackSougou() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/sougou";
    }

    //应用宝支付回调
    public static String getUrlPayBackYsdk() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/yyb";
    }

    //oppo支付回调
    public static String getUrlPayBackOppo() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/oppo";
    }

    //vivo支付回调
    public static String getUrlPayBackVivo() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/vivo";
    }

    //酷派支付回调
    public static String getUrlPayBackCoolpad() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/kupai";
    }

    //联想支付回调
    public static String getUrlPayBackLenovo() {
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/lenovo";
    }

    //谷歌支付回调
    public static String getUrlPayBackGoogle() {
        // Last notify URL; like the others it uses the main host, not the token or event host.
        return DomainUtil.getDomainName() + "/openplatformstrategypayapi/notify/google";
    }
}
