/*
 * Builds the request URL for each SDK HTTP call by pairing a Cmd path with a host chosen from the
 * environment code stored in GameConfigRepository. makeUrl calls getHost, which groups commands by
 * server family (login and session, order, pay, image, report). For environment 0, getHost
 * assembles the host at call time from the domain that getDomain reads from ConfigRepository.
 * Environments with no matching branch give null or an empty string, and empty hosts or domains
 * are reported through Q1Logger; getDomain also hands a tip dialog to the MAIN thread pool. Each
 * static method of Router first offers the call to PatchProxy and returns the proxied result when
 * it reports the call as supported.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

public class Router {

    /**
     * Passed to every static PatchProxy.proxy call in Router, each call pairing it with its own
     * integer index from 483 to 492; Cmd and the Runnable in getDomain keep separate fields of the
     * same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String HOST_LOGIN_URL_END = "/api/sdk/v3/";
    public static final String HOST_LOGIN_URL_END_3_1 = "/api/sdk/v3.1/";
    public static final String HOST_LOGIN_URL_START = "https://sdkapi.";
    public static final String HOST_PAY_URL_START = "https://mpay.";
    public static final String HOST_ORDER_URL_START = "https://p-m.";
    public static final String HOST_APPDATA_URL_START = "https://appdata.";
    public static final String HOST_ORDER_URL_END = "/v2/api/";
    public static final String HOST_APPDATA_URL_END = "/v2/api/";
    public static final String FEEDBACK_URL_START = "https://kefu.";
    /**
     * These four hosts are fixed once, at class initialization, from the q1_domain resource.
     * getHost and getBcReportHostUrl instead build their environment-0 hosts at each call from
     * getDomain, and use these constants only as input to reportOldDomainError. HOST_LOGIN_URL
     * ends in /api/sdk/v2/, unlike the v3 path that getHost returns.
     */
    public static final String HOST_LOGIN_URL = HOST_LOGIN_URL_START + ResUtils.getString(R.string.q1_domain) + "/api/sdk/v2/";
    public static final String HOST_PAY_URL = HOST_PAY_URL_START + ResUtils.getString(R.string.q1_domain);
    public static final String HOST_ORDER_URL = HOST_ORDER_URL_START + ResUtils.getString(R.string.q1_domain) + HOST_ORDER_URL_END;
    public static final String HOST_APPDATA_URL = HOST_APPDATA_URL_START + ResUtils.getString(R.string.q1_domain) + HOST_APPDATA_URL_END;
    public static final String FEEDBACK_URL_END = "/suggest.html";
    public static final String FEEDBACK_URL_START_DEV = " http://kefu.dev.";
    /**
     * In getHost, the *_DEBUG constants serve environment 4 and the *_REVIEW constants serve
     * environment 3; the session variants ending in v3.1 are used only for REFRESH_TAKENS_3_1.
     */
    public static final String HOST_SANDBOX_DEBUG = "http://p-m.4g.gamesdk.example:800/v2/api/";
    public static final String HOST_SANDBOX_REVIEW = "https://p-m-review.gamesdk.example/v2/api/";
    public static final String HOST_SANDBOX_PRO = HOST_ORDER_URL_START + ResUtils.getString(R.string.q1_domain) + HOST_ORDER_URL_END;
    public static final String HOST_DEBUG_SESSION_3_1 = "http://sdkapi.4g.gamesdk.example:800/api/sdk/v3.1/";
    public static final String HOST_REVIEW_SESSION_3_1 = "https://sdkapi-review.gamesdk.example/api/sdk/v3.1/";
    public static final String HOST_DEBUG = "http://sdkapi.4g.gamesdk.example:800/api/sdk/v3/";
    public static final String HOST_REVIEW = "https://sdkapi-review.gamesdk.example/api/sdk/v3/";
    public static final String HOST_APPDATA_DEBUG = "http://appdata.4g.gamesdk.example:800/v2/api/";
    /**
     * The EA and SA app-data hosts are fallbacks, used only when Q1MetaUtils returns an empty host
     * for environment 1 or 2.
     */
    public static final String HOST_APPDATA_EA = "https://appdata-ea.gamesdk.example/v2/api/";
    public static final String HOST_APPDATA_REVIEW = "https://appdata-review.gamesdk.example/v2/api/";
    public static final String HOST_APPDATA_SA = "https://appdata-sa.gamesdk.example/v2/api/";
    public static final String HOST_PAY_DEBUG = "http://mpay.4g.gamesdk.example:800";
    public static final String HOST_PAY_REVIEW = "https://mpay-review.gamesdk.example";
    /**
     * Served for every environment except 4, which gets HOST_IMAGE_DEBUG instead.
     */
    public static final String HOST_IMAGE = "https://ops-api.gamesdk.example/api/";
    public static final String HOST_ORDER_DEBUG = "http://p-m.4g.gamesdk.example:800/v2/api/";
    public static final String HOST_ORDER_REVIEW = "https://p-m-review.gamesdk.example/v2/api/";
    public static final String HOST_IMAGE_DEBUG = "http://bulletin-api.test.office.example/api/";
    /**
     * getRedPacketH5Host returns the dev and test pages as they stand. Its environment-0 page is
     * rebuilt from getDomain at each call rather than taken from the class-init
     * HOST_RED_PACKET_H5_PRO.
     */
    public static final String HOST_RED_PACKET_H5_DEV = "http://kefu.dev.gamesdk.example/sdk_hongbao/shipping/index.html";
    public static final String HOST_RED_PACKET_H5_TEST = "http://kefu-test.gamesdk.example/sdk_hongbao/shipping/index.html";
    public static final String HOST_RED_PACKET_H5_PRO = FEEDBACK_URL_START + ResUtils.getString(R.string.q1_domain) + "/sdk_hongbao/shipping/index.html";
    public static final String q1_url_cn = "com";

    /**
     * Each constant holds a relative path that makeUrl appends to the host getHost picks for it.
     * The constant, not its path, decides the host, so REFRESH_TAKENS and REFRESH_TAKENS_3_1 share
     * tokens/action/refresh yet resolve to the v3 and v3.1 session hosts.
     */
    public enum Cmd {
        //获取秘钥
        GET_APPSETTING_ENCRYPT("appsetting/v2"),
        //获取配置版本信息
        GET_APPSETTING_CONFIG_VERSION("appsetting/configversion"),
        //获取开发者信息
        GET_APPSETTING_DEVELOPER("appsetting/developer"),
        GET_VIP_APPSETTING("appsetting/GetVipConcactInfo"),
        // 游客登录
        GUEST_LOGIN("accounts/action/login/visitor"),
        // 账号登录
        ACCOUNT_LOGIN("accounts/action/login/account"),
        // 手机快捷登录
        PHONE_LOGIN("accounts/action/login/mobile"),
        // 手机快捷登录新版
        PHONE_LOGIN_V2("accounts/action/login/mobilev2"),
        // 账号注册
        ACCOUNT_REGISTER("accounts/action/register/account"),
        // 图片验证码信息
        REQUEST_CAPTCHA("captchas/action/send"),
        // 绑定状态校验
        BINDING_CHECK("profile/bind/check"),
        //获取快捷登录手机号并检测是否限制登录
        PHONE_QUICKLY_LOGIN("accounts/action/login/quickly"),
        // 实名认证
        REAL_NAME("profile/bind/realname"),
        //找回密码，修改密码
        FIND_PWD("profile/find/pwd"),
        CHANGE_PWD("profile/change/pwd"),
        //绑定手机号
        BIND_MOBILE("profile/bind/mobile"),
        /**
         * The five LOG_* commands are listed in getHost's report case and go to the app-data host.
         * A new report command must be added there too, or it falls to the default login host.
         */
        LOG_START("applog/addappstartlog"),//启动日志上报
        LOG_LOGIN("applog/addapploginlog"),//登录日志上报
        LOG_GET_DEVICE_INFO("applog/getdeviceInfo"),//获取设备上报信息
        LOG_START_V2("appstartlog"),//启动日志上报到bc
        LOG_LOGIN_V2("actionlog"),//操作日志上报到bc
        //绑定密码
        BIND_PWD("profile/bind/pwd"),
        //绑定手机验证码
        BIND_CAPTCHA("profile/bind/captcha"),
        //找回密码检验手机验证码
        CHECK_CAPTCHAS("captchas/action/check"),
        //获取短信验证码
        SEND_CAPTCHA("captchas/action/send/account"),
        //检验手机号是否绑定账号
        CHECK_MOBILE("accounts/action/mobile/validate"),
        //刷新令牌
        REFRESH_TAKENS("tokens/action/refresh"),
        REFRESH_TAKENS_3_1("tokens/action/refresh"),
        //验证账号是否存在
        ACCOUNT_EXIST("accounts/action/exist"),
        /**
         * With an empty path, makeUrl returns the bare pay host, e.g. HOST_PAY_DEBUG at
         * environment 4.
         */
        FREE(""),
        ORDER("order/add"),//下单
        CREATE_CODE("qrcode/create"),//创建二维码
        //个人信息
        USERINFO("profile/detail"),
        SET_ACCOUNT("profile/bind/mobile/account/set"),
        //红包相关
        //验证是否有可领取红包
        REDPACKET_ISEXIST("redpacket/verify/isexist"),
        //领取红包
        REDPACKET_MAIN("redpacket/main"),
        //获取领取红包任务详情
        REDPACKET_MAIN_TASK_DETAILS("redpacket/taskdetails"),
        //提现记录
        REDPACKET_WITHDRAW_RECORD("redpacket/withdraw/record"),
        //钱包记录
        REDPACKET_WALLET_RECORD("redpacket/wallet/record"),
        //请求用户微信或支付宝提现记录
        REDPACKET_WITHDRAW_MAIN("redpacket/withdraw/main"),
        //提取红包微信或支付宝
        REDPACKET_WITHDRAW("redpacket/withdraw"),
        //提出次数用完领取红包
        REDPACKET_WALLET_RECEIVE("redpacket/wallet/receive"),
        //绑定支付宝提现提交信息
        REDPACKET_BIND_ALIPAY("redpacket/bind/alipay"),
        //绑定微信提现提交信息
        REDPACKET_BIND_WXCHAT("redpacket/bind/wechat"),
        //提现模板
        REDPACKET_WITHDRAW_TEMPLATE("redpacket/withdraw/template"),
        //获取推荐列表
        ACCOUNT_RECOMMEND("accounts/recommend"),
        //顺序登录
        REG_LOGIN("accounts/action/registerlogin/account"),
        OPEN_USER_LOGIN("accounts/action/registerlogin/openuser"),
        OPEN_TAP_LOGIN("accounts/action/registerlogin/openuser-taptap"),
        //获取认证信息
        ADDICATION("profile/prevent/addiction"),
        //获取优惠券余额
        GET_COUPON_BALANCE("coupon/userrebate"),
        //获取优惠券列表
        COUPONLIST("coupon/list"),
        //获取优惠券码
        GET_COUPON_CODE("coupon/exchange"),
        //获取订单状态
        GET_ORDER_STATUS("order/status"),
        //上传图片
        UPLOAD_IMAGE("bulletin/photo/upload"),
        //图片上传通知审核
        UPLOAD_IMAGE_BY_ID("bulletin/photo/upload/imageId"),
        //获取图片审核信息
        GET_IMAGE_REVIEW_STATUS("bulletin/photo/status/single"),

        GET_TIME("accounts/date"),

        CHECK_OLD_PWD("profile/action/check/oldpwd"),

        UPDATE_OLD_PWD("profile/action/update/oldpwd"),

        RETRIEVE_ACCOUNT_FOR_CAPTCHA("accounts/action/accountlist"),

        RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST("accounts/action/check/captchas/accountlist"),

        RETRIEVE_ACCOUNT_CHECK_CAPTCHA_LOGIN("accounts/action/check/captchas/login"),

        RETRIEVE_ACCOUNT_PWD("accounts/action/check/captchas/pwd"),

        RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST("accounts/action/idcard/accountlist"),

        // 获取菜单地址信息
        HOST_MENU_URL("levitatedsphere/appsettings"),
        // 菜单二次请求
        MENU_SECOND_REQUEST("levitatedsphere/customizeforward"),

        GET_IS_LOGOFF("accounts/islogoff"),

        DEBUG_AUDIT_DETECTION_CODE("debug/auditdetectioncode"),

        SAND_BOX_NOTIFY("callback/sandboxnotify"),

        CHANGE_PASSWORD("accounts/changepassword"),

        MARKETING_CONSULT("coupon/alipaymarketing");

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Read through getPath by makeUrl and reportDomainError's callers; it becomes the suffix
         * of the final URL.
         */
        public String path;

        Cmd(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

    }

    /**
     * Environments 4 and 3 give the fixed dev and test pages, and 0 joins FEEDBACK_URL_START,
     * getDomain() and the page path. Codes 1, 2 or any other value leave host null, and that null
     * is returned as is.
     */
    public static String getRedPacketH5Host() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 483, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int environment = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        String host = null;
        if (environment == 4) {
            host = HOST_RED_PACKET_H5_DEV;
        } else if (environment == 3) {
            host = HOST_RED_PACKET_H5_TEST;
        } else if (environment == 0) {
            host = FEEDBACK_URL_START + getDomain() + "/sdk_hongbao/shipping/index.html";
        }
        return host;
    }

    /**
     * 根据枚举获取不同环境的URL
     *
     * @return URL
     */
    public static String getHost(Cmd commendId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commendId}, null, changeQuickRedirect, true, 484,
                new Class[]{Cmd.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // environment: 4 develop, 3 review, 2 SA, 1 EA, 0 online
        int environment = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        Q1LogUtils.d(Q1Tag.Q1_HTTP, "getHost environment：" + environment);
        // Any Cmd not named in a case falls to default and gets the v3 login host. A command
        // served by another server family must be listed in its group here.
        switch (commendId) {
            case LOG_START:
            case LOG_LOGIN:
            case LOG_GET_DEVICE_INFO:
            case LOG_START_V2:
            case LOG_LOGIN_V2:
                // Report commands delegate entirely, so this is the only group that serves
                // environments 1 and 2, using their meta-configured or fallback app-data hosts.
                return getBcReportHostUrl(environment);
            case SAND_BOX_NOTIFY:
                if (environment == 4) {
                    return HOST_SANDBOX_DEBUG;
                } else if (environment == 3) {
                    return HOST_SANDBOX_REVIEW;
                } else if (environment == 0) {
                    return HOST_ORDER_URL_START + getDomain() + HOST_ORDER_URL_END;
                }
                // Environments 1, 2 or unknown leave the switch here and reach the final return
                // null; the same holds for the order, pay and session groups.
                break;
            case GET_COUPON_CODE:
            case COUPONLIST:
            case ORDER:
            case GET_ORDER_STATUS:
            case CREATE_CODE:
            case GET_COUPON_BALANCE:
            case MARKETING_CONSULT:
                if (environment == 4) {
                    return HOST_ORDER_DEBUG;
                } else if (environment == 3) {
                    return HOST_ORDER_REVIEW;
                } else if (environment == 0) {
                    String format = HOST_ORDER_URL_START + getDomain() + HOST_ORDER_URL_END;
                    try {
                        // reportOldDomainError sends a domainError named HOST_ORDER_URL only when
                        // the formatted class-init constant is empty. Neither that check nor a
                        // caught exception changes the host returned below.
                        reportOldDomainError(String.format(HOST_ORDER_URL, getDomain()), "HOST_ORDER_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(), "HOST_ORDER_URL");
                    }
                    return format;
                }
                break;
            case FREE:
                if (environment == 4) {
                    return HOST_PAY_DEBUG;
                } else if (environment == 3) {
                    return HOST_PAY_REVIEW;
                } else if (environment == 0) {
                    String format = HOST_PAY_URL_START + getDomain();
                    try {
                        reportOldDomainError(String.format(HOST_PAY_URL, getDomain()), "HOST_PAY_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(), "HOST_PAY_URL");
                    }
                    return format;
                }
                break;
            case UPLOAD_IMAGE:
            case UPLOAD_IMAGE_BY_ID:
            case GET_IMAGE_REVIEW_STATUS:
                // Unlike the other groups, this one never returns null: code 4 gets the debug
                // image host and every other code, 1 and 2 included, gets HOST_IMAGE.
                return environment == 4 ? HOST_IMAGE_DEBUG : HOST_IMAGE;
            case REFRESH_TAKENS_3_1:
                if (environment == 4) {
                    return HOST_DEBUG_SESSION_3_1;
                } else if (environment == 3) {
                    return HOST_REVIEW_SESSION_3_1;
                } else if (environment == 0) {
                    // The host and domain are the same as the default login host, but the path
                    // ends in /api/sdk/v3.1/.
                    return HOST_LOGIN_URL_START + getDomain() + HOST_LOGIN_URL_END_3_1;
                }
                break;
            default:
                if (environment == 4) {
                    return HOST_DEBUG;
                } else if (environment == 3) {
                    return HOST_REVIEW;
                } else if (environment == 0) {
                    String format = HOST_LOGIN_URL_START + getDomain() + HOST_LOGIN_URL_END;
                    try {
                        reportOldDomainError(String.format(HOST_LOGIN_URL, getDomain()), "HOST_LOGIN_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(), "HOST_LOGIN_URL");
                    }
                    return format;
                }
                break;
        }
        // Reached when a grouped case has no branch for the environment, e.g. ORDER at environment
        // 1 or 2. makeUrl then reports the command path through reportDomainError.
        return null;
    }

    /**
     * Joins getHost's result with the command path. A null or empty host is reported as a
     * domainError keyed by the path, and the joined string is still returned, so callers get no
     * exception.
     */
    public static String makeUrl(Cmd cmd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cmd}, null, changeQuickRedirect, true, 488,
                new Class[]{Cmd.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final String hostUrl = getHost(cmd);
        if (TextUtils.isEmpty(hostUrl)) {
            reportDomainError(cmd.getPath());
        }
        return hostUrl + cmd.getPath();
    }

    /**
     * 获取意见反馈的url
     *
     * @return url
     */
    public static String getFeedbackUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 487, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return FEEDBACK_URL_START + getDomain() + FEEDBACK_URL_END;
    }

    /**
     * 获取bc上报的url
     *
     * @return url
     */
    public static String getBcReportHostUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 485, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int environment = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        return getBcReportHostUrl(environment);
    }

    /**
     * 获取bc上报的url
     *
     * @return url
     */
    public static String getBcReportHostUrl(int onEnvironment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(onEnvironment)}, null, changeQuickRedirect,
                true, 486, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hostUrl = "";
        if (onEnvironment == 4) {
            hostUrl = HOST_APPDATA_DEBUG;
        } else if (onEnvironment == 3) {
            hostUrl = HOST_APPDATA_REVIEW;
        } else if (onEnvironment == 2) {
            hostUrl = Q1MetaUtils.hostAppDataSA();
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "hostAppDataSA:" + hostUrl);
            if (TextUtils.isEmpty(hostUrl)) {
                hostUrl = HOST_APPDATA_SA;
            }
        } else if (onEnvironment == 1) {
            hostUrl = Q1MetaUtils.hostAppDataEA();
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "hostAppDataEA:" + hostUrl);
            if (TextUtils.isEmpty(hostUrl)) {
                hostUrl = HOST_APPDATA_EA;
            }
        } else if (onEnvironment == 0) {
            hostUrl = HOST_APPDATA_URL_START + getDomain() + HOST_APPDATA_URL_END;
            try {
                reportOldDomainError(String.format(HOST_APPDATA_URL, getDomain()), "HOST_APPDATA_URL");
            } catch (Exception e) {
                reportOldDomainError(e.toString(), "HOST_APPDATA_URL");
            }
        }
        return hostUrl;
    }


    /**
     * Acts only when url is null or empty, forwarding api as the name to report. Any non-empty url
     * leaves it a no-op.
     */
    public static void reportOldDomainError(String url, String api) {
        if (PatchProxy.proxy(new Object[]{url, api}, null, changeQuickRedirect, true, 489,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            reportDomainError(api);
        }
    }

    /**
     * Sends a domainError event holding the api name and the current environment code, tagged
     * through getTag. It reads the environment again rather than taking it from the caller.
     */
    public static void reportDomainError(String api) {
        if (PatchProxy.proxy(new Object[]{api}, null, changeQuickRedirect, true, 490, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("api", api);
        params.put("environment", CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment());
        Q1Logger.report("domainError", params, getTag());
    }

    /**
     * Delegates to the tag held by Q1Object.Q1HttpObject, so every report made by Router carries
     * that same tag.
     */
    public static Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 491, new Class[0],
                Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1HttpObject.getTag();
    }

    /**
     * Returns the domain from ConfigRepository unchanged even when it is empty, and callers still
     * concatenate it into URLs. The empty case shows only through side effects: a tip dialog
     * handed to the MAIN pool and a domainEmpty report. Each call that sees an empty domain
     * repeats both.
     */
    public static String getDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 492, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String domain = CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
        Log.d("Router", "getDomain:" + domain);
        if (TextUtils.isEmpty(domain)) {
            // The dialog is given to the MAIN pool's run method as a Runnable instead of being
            // shown directly. getDomain carries on to the report and return without waiting on it.
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    // As an instance method, this Runnable passes itself as the target with the
                    // static flag false, and uses its own redirect field with index 493.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 493, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    ToastCode message = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_03);
                    UIManager.getInstance().show(CommonUIWindow.AuthTipDialog, message.format());
                }
            });
            Q1Logger.report("domainEmpty", null, getTag());
        }
        return domain;
    }
}
