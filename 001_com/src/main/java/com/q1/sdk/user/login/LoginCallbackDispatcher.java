/*
 * Turns login, authentication and token-refresh outcomes into result objects and hands them to the
 * shared CallbackManager, sending analytics events along the way. dispatchLoginResult is the main
 * path. It ends the login trace and flags user info whose id the StringKeyRegistry accepts as a
 * valid legacy token. It then picks reports by result code and only after that fires the login
 * callback. The change-password path builds the same result shape but skips the trace and the
 * code-specific reports, and all members are static with no state of their own.
 */
package com.q1.sdk.user.login;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.user.account.impl.StringKeyRegistry;
import com.q1.sdk.user.login2.UserManager2;

public class LoginCallbackDispatcher {

    /**
     * Sent as the "msg" extra on the simulator and generic login-error events, so each of them
     * carries the same source marker.
     */
    public static final String fromSdkParam = "from=AndroidSdk";

    public static Q1Tag getLogTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Only codes 0 and 1000 end the game-login report trace; any other code leaves it untouched.
     */
    public static void endLoginTrace(int code) {
        if (code == 1000 || code == 0) {
            CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                    .endGameLoginReportTrace();
        }
    }

    public static void dispatchAuthResult(int code, String msg, int age) {
        AuthResult authResult = new AuthResult();
        authResult.setResult(code);
        authResult.setMessage(msg);
        authResult.setAge(age);
        CallbackManager.getInstance().onAuthCallback(authResult);
    }

    public static void dispatchUpdateToken(String token, int code) {
        Q1Logger.report(ReportConstants.UPGRADE_GAME_REFRESH_TOKEN, null, getLogTag());
        CallbackManager.getInstance().onUpdateTokenCallback(token, code);
    }

    public static void dispatchLoginResult(int code, UserInfo userInfo, String msg) {
        endLoginTrace(code);

        LoginResult loginResult = new LoginResult();
        loginResult.setResult(code);
        loginResult.setMessage(msg);
        // A null userInfo, which is what UserLoginCallback.onFailure passes, skips the legacy
        // check and is stored as null on the result.
        if (userInfo != null) {
            if (StringKeyRegistry.getInstance().isLegacyTokenValid(userInfo.getUserId())) {
                // The user is marked new before the info is attached to the result, so the
                // callback below sees the flag.
                userInfo.setNewUser(true);
                StringKeyRegistry.getInstance().hasLegacyAccount(userInfo.getUserId());
            }
        }
        loginResult.setUserInfo(userInfo);
        Q1LogUtils.d(getLogTag(), "onLoginResult, code = " + code);
        String errorCode = String.valueOf(code);
        // Code 0 is the only branch that runs the user-manager login event and the success
        // reports; every unrecognised code lands in default and is reported with its own number
        // and msg.
        switch (code) {
            case 0:
                CacheFactory.obtainUseCase(UserManager2.class)
                        .onLoginEvent(code);
                // Role data is cleared before any success event is sent.
                GameDataManager.getInstance().clearRoleData();
                ReportApi.action("sdkLogin")
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .newCall()
                        .track();
                reportLoginSuccessCallback(userInfo);
                break;
            case 1000:
                // For 1000 the reported code and message come from ToastCode's BC login entry, not
                // from the msg argument.
                ToastCode toastCode = ToastCode.getLoginCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailLogin.BC_PARAM_11);
                reportLoginError(toastCode.errorCode, toastCode.errorMsg);
                break;
            case 100201402:
                // simulator login error: reported separately, then also as a generic login error
                ReportApi.action("simulatorLoginError")
                        .ext("msg", fromSdkParam)
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .track();
            default:
                reportLoginError(errorCode, msg);
                break;
        }
        // Fires for every code, known or not, and only after the code-specific reports have been
        // issued.
        CallbackManager.getInstance().onLoginCallback(loginResult);
    }

    /**
     * error_code and message are attached only when msg is non-empty. A null or empty msg yields
     * an event carrying just the source marker, so the code is dropped as well.
     */
    public static void reportLoginError(String code, String msg) {
        ReportRequest.Builder builder = ReportApi.action("sdkLoginError")
                .ext("msg", fromSdkParam)
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK);
        if (!TextUtils.isEmpty(msg)) {
            builder.ext("message", msg);
            builder.ext("error_code", code);
        }
        builder.track();
    }

    /**
     * Unlike dispatchLoginResult, this calls onLoginEvent for every code, not only 0, and it ends
     * no trace and sends no reports.
     */
    public static void dispatchChangePasswordLogin(int code, UserInfo userInfo, String msg) {
        CacheFactory.obtainUseCase(UserManager2.class).onLoginEvent(code);
        LoginResult changePasswordLoginResult = new LoginResult();
        changePasswordLoginResult.setResult(code);
        changePasswordLoginResult.setMessage(msg);
        if (userInfo != null) {
            if (StringKeyRegistry.getInstance().isLegacyTokenValid(userInfo.getUserId())) {
                userInfo.setNewUser(true);
                StringKeyRegistry.getInstance().hasLegacyAccount(userInfo.getUserId());
            }
        }
        changePasswordLoginResult.setUserInfo(userInfo);
        CallbackManager.getInstance().onChangPasswordLoginCallback(changePasswordLoginResult);
    }

    public static void reportLoginSuccessCallback(UserInfo userInfo) {
        // A null user is logged and skipped, so no success event is sent; otherwise the event
        // carries only the user id.
        if (userInfo == null) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "reportLoginSucCallback info 为空");
            return;
        }
        ReportApi.action("login_suc_callback")
                .params("userId", userInfo.getUserId())
                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
    }
}
