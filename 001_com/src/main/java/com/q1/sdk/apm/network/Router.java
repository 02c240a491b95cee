/*
 * Maps each API command to a full URL by choosing a base host and appending the command's path.
 * The host depends on the command group, on whether the app runs as the overseas edition, and on
 * whether the installed APK is a debug build. Some hosts are fixed constants, while others come
 * from values held in ReportDataManager ("domain" and "innerReportUrl"). Those values must
 * therefore be set before the matching commands are routed.
 */
package com.q1.sdk.apm.network;

import android.text.TextUtils;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.utils.EnvironmentUtils;
import com.q1.sdk.apm.utils.Q1BaseUtils;

/**
 *
 * 路由管理
 */
public class Router {


    private static  final String HOST_ORDER_DEBUG = "http://pay.yy.4g.sdkvendor.example:800/payment/";
    private static  final String HOST_ORDER_EA = "https://p-m-ea.sdkvendor.example/payment/";

    private static  final String HOST_LOGIN_DEBUG = "http://login.4g.sdkvendor.example:800/mapi.asmx/";
    private static  final String HOST_LOGIN_EA = "https://login-ea.sdkvendor.example/mapi.asmx/";

    private static  final String HOST_REGISTER_DEBUG = "http://passport.4g.sdkvendor.example:800/mapi.asmx/";
    private static  final String HOST_REGISTER_EA = "https://passport-ea.sdkvendor.example/mapi.asmx/";

    private static  final String HOST_APPDATA_DEBUG = "http://appdata.4g.sdkvendor.example:800/v2/api/";
    private static  final String HOST_APPDATA_EA = "https://appdata-ea.sdkvendor.example/v2/api/";

    private static  final String HOST_APPPAYCONFIRM_DEBUG = "http://paycheckapi.fdq.4g.sdkvendor.example:800/api/";
    private static  final String HOST_APPPAYCONFIRM_EA = "https://paycheck-ea.sdkvendor.example/api/";

    private static  final String HOST_SDK_API_DEBUG = "http://sdkapi.4g.sdkvendor.example:800/api/sdk/v2/";
    private static  final String HOST_SDK_API_EA = "https://sdkapi.sdkvendor.example/api/sdk/v2/";


    private static  final String HOST_SDK_API_TIME_SYNC = "https://sdkapi.sdkvendor.example/api/sdk/v2/accounts/date";

    private static  final String HOST_SDK_API_OVERSEAS = "http://sdk-overseas-api.dev.sdkvendor-op.example/api/overseas/sdk/v2/";
    private static  final String HOST_SDK_API_OVERSEAS_EA = "https://sdkapi-ea.sdkvendor.example/api/overseas/sdk/v2/";

    /**
     * 获取域名
     *
     * @return
     */
    public static String getDomain() {
        // Calls toString() on the stored value, so the "domain" entry must be present before this
        // is called.
        return ReportDataManager.getInstance().getData("domain").toString();
    }

    /**
     * 获取链接域名
     *
     * @param cmd
     * @return
     */
    public static String getHost(Cmd cmd) {
        // Cases sharing a body fall through to the same branch; every command not listed, such as
        // LOGIN, CONFIG and the order-confirm commands, lands in default.
        switch (cmd) {
            case LOG_START:
            case LOG_LOGIN:
            case LOG_PAYMENT:
            case LOG_USER_LEVEL:
            case AppSdkCodeSet:
                if(Q1BaseUtils.isOverSea()){
                    if (isDebugMode()) {
                        return HOST_APPDATA_DEBUG;
                    } else {
                        return HOST_APPDATA_EA;
                    }
                }
                // Domestic log commands take their base from the inner report URL stored in
                // ReportDataManager rather than from a constant.
                return (String) ReportDataManager.getInstance().getData("innerReportUrl");
            case QueryLogUploadTask:
            case AddUploadRecord:
            case UpdateTaskStatus:
            case GET_APPSETTING_DEVELOPER:
                if (isDebugMode()) {
                    // Debug builds pick the overseas or domestic test SDK API host.
                    return Q1BaseUtils.isOverSea() ? HOST_SDK_API_OVERSEAS :HOST_SDK_API_DEBUG;
                } else {
                    // Domestic release builds derive the host from the delivered domain through
                    // getHostSdkApiRelease.
                    return Q1BaseUtils.isOverSea() ? HOST_SDK_API_OVERSEAS_EA : getHostSdkApiRelease();
                }
            // MSyncTime has an empty path, so makeUrl returns the host alone: domestically that is
            // the complete time-sync endpoint, overseas it is the bare app-data base.
            case MSyncTime:
                if(Q1BaseUtils.isOverSea()){
                    if (isDebugMode()) {
                        return HOST_APPDATA_DEBUG;
                    } else {
                        return HOST_APPDATA_EA;
                    }
                }
                return HOST_SDK_API_TIME_SYNC;
            // Every remaining command, login and order commands included, goes to the register
            // host for the current build type.
            default:
                if (isDebugMode()) {
                    return HOST_REGISTER_DEBUG;
                } else {
                    return HOST_REGISTER_EA;
                }
        }
    }

    /**
     * 根据下发的域名拼接生产环境的sdk api地址
     *
     * @return
     */
    private static String getHostSdkApiRelease() {
        String domain = ReportDataManager.getInstance().getData("domain").toString();
        if(TextUtils.isEmpty(domain)){
            return "";
        }
        String url = "https://sdkapi." + domain + "/api/sdk/v2/";
        LogUtils.i(ApmTag.Q1_APM_HTTP,"url: " + url);
        return url;
    }

    /**
     * 运行环境(true:内测地址，false:生产地址)
     *
     * @return
     */
    private static boolean isDebugMode(){
       // True for a debug build of the APK, which selects the DEBUG host constants throughout
       // getHost.
       return EnvironmentUtils.isApkInDebug();
    }

    /**
     * 组装连接
     *
     * @param cmd
     * @return
     */
    public static String makeUrl(Cmd cmd) {
        // Plain concatenation: the host constants end in "/" and the paths have no leading slash,
        // so QueryLogUploadTask in a domestic debug build gives the SDK debug host followed by
        // "apm/task".
        return getHost(cmd) + cmd.getPath();
    }

    /**
     * url 枚举
     */
    public enum Cmd {
        LOGIN("MUserLogOnV2"),// 登录接口
        CHECK_BIND("MCheckUserV2"),// 验证信息接口 ,
        GET_APPSETTING_DEVELOPER("appsetting/developer"),// 获取游戏配置
        LOG_START("applog/addappstartlog"),// 开启游戏日志
        LOG_LOGIN("applog/addapploginlog"),// 登录游戏日志
        LOG_USER_LEVEL("AppLog/AddAppUserLevelLog"),// 用户等级日志
        LOG_PAYMENT("AddAppPayLog"),// 支付日志
        CONFIG("MGetConfigData"),// 获取开关
        MOpenUserLogOn("MOpenUserLogOn"),// 单独注册登录
        OrderAddUrl("MOrderAdd"),// 创建订单
        GenerateUrl("Catappult/GenerateUrl"),//  channel server Url
        AppSdkCodeSet("AppLog/AppSdkCodeSet"),
        MGJUserLogOn("MGJUserLogOn"),
        // 支付确认
        GoogleOrderConfirm("GooglePlay/PayOrderConfirm"),
        SubOrderConfirm("GooglePlay/SubOrderConfirm"),
        OneStoreOrderConfirm("OneStore/PayOrderConfirm"),
        AmazonOrderConfirm("Amazon/PayOrderConfirm"),
        HuaWeiOrderConfirm("HuaWei/PayOrderConfirm"),
        // 账号绑定
        MGJUserBind("MGJUserBindMuti"),
        // token刷新
        MRefreshToken("MRefreshToken"),
        // 时间同步接口
        MSyncTime(""),

        // 同步日志查询任务
        QueryLogUploadTask("apm/task"),

        // 添加日志上传任务
        AddUploadRecord("apm/upload"),

        // 日志上传状态查询及修改
        UpdateTaskStatus("apm/status"),

        ;

        /**
         * Relative path appended to the host chosen in getHost; it may be empty, as for MSyncTime.
         */
        private String path;

        Cmd(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
