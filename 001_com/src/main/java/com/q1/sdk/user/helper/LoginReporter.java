/*
 * Sends login and registration analytics: failure and success counters, the register and
 * login-success events, and ad-platform register or login calls. handleLoginSuccess is the main
 * path after a login. It reads the cached user, binds the THINKING_SDK user id and builds one
 * shared params map. It then reports registration through reportRegister for new users or an ad
 * login for returning ones, sends the login-success event and finally calls trackLoginSuccess. The
 * success and failure counters are kept both in ReportSpUtils storage and as user-property
 * increments, so each call adds one to both.
 */
package com.q1.sdk.user.helper;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.Advertiser;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * desc:登录事件上报工具，登录成功 注册，注册、登录失败 上报
 */

public class LoginReporter {


    /**
     * 登录失败上报
     */
    public static void trackLoginFail() {
        // The stored counter is increased by one for this failure, and the user property is
        // increased by the same one.
        ReportSpUtils.saveLoginNum("report_login_fail_num", ReportSpUtils.getLoginNum("report_login_fail_num") + 1);

        // Only the THINKING_SDK target receives this increment.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd(ReportConstants.TOTAL_LOGIN_FAIL, 1)
                //数据来源
                .addThinking(ReportTarget.THINKING_SDK)
                .userAdd();
    }


    /**
     * 注册上报
     *
     * @param userInfo 登录Bean
     */
    public static void reportRegister(UserInfo userInfo) {
        /**
         * 清空角色信息
         */
        GameDataManager.getInstance().clearRoleData();

        // The register event goes to both BC_USER and THINKING_SDK, by chaining target twice, and
        // carries no extra fields.
        ReportApi.action("sdkRegister").target(ReportTarget.BC_USER).target(ReportTarget.THINKING_SDK).track();

        /*
         * 广告上报 注册
         */
        AdParams adParams = new AdParams();
        adParams.registerResult = true;
        adParams.userId = userInfo.getUserId();
        // The ad platform gets only the success flag and the user id; no other AdParams fields are
        // set here.
        Advertiser.getInstance().register(adParams);
    }

    /**
     * 注册、登录失败
     *
     * @param errMsg    失败信息
     * @param errorCode 失败code
     * @param loginType 登录类型
     */
    public static void trackRegisterLoginError(String errMsg, int errorCode, int loginType) {
        Q1LogUtils.i(Q1Tag.Q1_REPORT, "Report.trackRegisterLoginError() 注册、登录失败事件上报:" + errMsg);

        /**
         * 转换为上报使用的登录类型，其余类型原样上报
         */
        int reportLoginType = loginType;
        // Example: loginType 5 or 6 is reported as 2, 7 as 6 and 8 as 7, while any other value,
        // such as 3, passes through unchanged. The raw loginType itself is not sent.
        switch (loginType) {
            case 5:
            case 6:
                reportLoginType = 2;
                break;
            case 7:
                reportLoginType = 6;
                break;
            case 8:
                reportLoginType = 7;
                break;
            default:
                break;
        }
        // Unlike the register event, this one also goes to THINKING_GAME, with the message, the
        // numeric code and the mapped login type.
        ReportApi.action("registerLoginError")
                .ext("message", errMsg)
                .ext("errorCode", errorCode)
                .ext("loginType", reportLoginType)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
    }

    /**
     * 登录成功处理，包括上报
     *
     * @param fromLogin    作为随机账号标识上报
     * @param isAutoLogout 未使用
     */

    public static void handleLoginSuccess(boolean fromLogin, boolean isAutoLogout) {
        // The user is read from the cache and dereferenced at once, so a cached UserInfo must
        // exist before this runs; otherwise it throws before any reporting.
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "handleLoginSucLogic");
        /**
         * 设置THINKING_SDK userID
         */
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setLoginData(userInfo.getUserId())
                .addThinking(ReportTarget.THINKING_SDK)
                .login();

        Map<String, Object> params = new HashMap<>();
        String userName = userInfo.getUserName();
        // An account name that isNumber11 accepts is swapped for StringUtil.getStarMobile's
        // result, so only that form goes into params as ACCOUNT.
        if (MatcherUtils.isNumber11(userName)) {
            userName = StringUtil.getStarMobile(userName);
        }
        params.put(ReportConstants.IS_NEW_USER, userInfo.isNewUser());
        params.put(ReportConstants.USERID, userInfo.getUserId());
        params.put(ReportConstants.ACCOUNT, userName);
        params.put(ReportConstants.LAST_LOGIN_TIME, System.currentTimeMillis());
        params.put(ReportConstants.LOGIN_TYPE, CacheFactory.obtainRepository(LoginRepository.class).getLoginType());
        if (userInfo.isNewUser()) {
            // reportRegister runs before the register-success event, so role data is cleared and
            // the sdkRegister and ad register calls are made first.
            reportRegister(userInfo);
            // These two keys go into the same map later passed to the login-success event, so for
            // a new user that event also carries REGISTER_TYPE and RANDOM_ACCOUNT.
            params.put(ReportConstants.REGISTER_TYPE, CacheFactory.obtainRepository(LoginRepository.class).getLoginType());
            params.put(ReportConstants.RANDOM_ACCOUNT, fromLogin);

            ReportApi.action(ReportConstants.Q1_USER_REGISTER_SUC)
                    .params(params)
                    .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                    .newCall()
                    .track();

            // Registration time and user id are written as set-once user properties, and only on
            // the new-user branch.
            ReportManager.getInstance().thinkingAttributesBuilder()
                    .setUserSetOnce(ReportConstants.REGISTER_TIME, System.currentTimeMillis())
                    .setUserSetOnce(ReportConstants.ACCOUNT_ID, userInfo.getUserId())
                    //数据来源
                    .addThinking(ReportTarget.THINKING_SDK)
                    .userSetOnce();
        } else {
            // 广告上报登录
            AdParams adParams = new AdParams();
            adParams.loginResult = true;
            adParams.userId = userInfo.getUserId();
            // Returning users get an ad login call instead of an ad register call, so each run
            // makes exactly one of the two.
            Advertiser.getInstance().login(adParams);

        }


        // Sent on both branches, after any register-success event.
        ReportApi.action(ReportConstants.Q1_USER_LOGIN_SUC)
                .params(params)
                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();

        //用户属性
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(ReportConstants.FIRST_USER_FROM, "Android")
                .addThinking(ReportTarget.THINKING_SDK)
                .userSetOnce();

        // Runs last and adds one to the stored and the property success counters.
        trackLoginSuccess(userInfo);
    }

    /**
     * 登录成功
     *
     * @param userInfo 登录Bean
     */
    public static void trackLoginSuccess(UserInfo userInfo) {
        // Same pattern as the failure counter. The stored count and the user property are both
        // increased by one for this login.
        ReportSpUtils.saveLoginNum("report_login_success_num", ReportSpUtils.getLoginNum("report_login_success_num") + 1);

        // One builder carries an increment, plain sets and a set-once value; userSet, userSetOnce
        // and userAdd are then issued in turn. LAST_LOGIN_TIME and FIRST_LOGIN_TIME each read the
        // clock separately, so they can differ by a few milliseconds.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd(ReportConstants.TOTAL_LOGIN_SUCCESS, 1)
                .setUserSet(ReportConstants.REAL_NAME_STATUS, userInfo.getReadNameStatus())
                .setUserSet(ReportConstants.NONEKID, userInfo.getNoneKid())
                .setUserSet(ReportConstants.IS_VISITOR, userInfo.isVisitor())

                .setUserSet(ReportConstants.LAST_LOGIN_TIME, System.currentTimeMillis())
                .setUserSetOnce(ReportConstants.FIRST_LOGIN_TIME, System.currentTimeMillis())

                //数据来源
                .addThinking(ReportTarget.THINKING_SDK)
                .userSet()
                .userSetOnce()
                .userAdd();
    }

}
