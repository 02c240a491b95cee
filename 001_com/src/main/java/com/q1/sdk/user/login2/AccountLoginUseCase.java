/*
 * Validates account and password input, then sends an encrypted login request. Both entry points
 * run the same three checks in order: non-empty account, password accepted by PasswordUseCase, and
 * network available. They stop at the first failed check without calling the callback. Only after
 * all three pass do they build a UserLoginCallback holding the plain account, password and
 * caller's callback, and pass AES-encrypted credentials to UserApi.
 */
package com.q1.sdk.user.login2;

import android.text.TextUtils;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.login.UserLoginCallback;

/**
 * Description:账号密码登录用例
 */
public class AccountLoginUseCase implements IUseCase {

    public static final String TAG_PREFIX = "AccountLoginUseCase.";

    /**
     * 自动注册、自动登录、账号密码登录
     */
    public void loginWithType(String account, String pwd, int loginType, InnerCallback<LoginEntity> callback) {
        // The account check runs first, so an empty account is reported even when the password
        // would also fail; each early return leaves the callback uncalled.
        if (!validateAccount(account, ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(pwd, ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        // The caller's loginType passes through unchanged; the callback object keeps the
        // unencrypted account and password, while only the request arguments below are encrypted.
        UserLoginCallback loginCallback = UserLoginCallback.newBuilder()
                .setLoginType(loginType)
                .setUsername(account)
                .setAccessToken(pwd)
                .setCallback(callback)
                .build();

        // Uses the combined register-and-login request, whereas login() sends accountLogin with
        // the same encrypted arguments.
        UserApi.getInstance().regLogin(AESHelper.encrypt(account), AESHelper.encrypt(pwd), loginCallback);
    }

    public void login(String userId, String pwd, InnerCallback<LoginEntity> callback) {
        if (!validateAccount(userId, ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(pwd, ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        // Unlike loginWithType, the login type here is fixed at 2 rather than supplied by the
        // caller.
        UserLoginCallback loginCallback = UserLoginCallback.newBuilder()
                .setLoginType(2)
                .setUsername(userId)
                .setAccessToken(pwd)
                .setCallback(callback)
                .build();

        UserApi.getInstance().accountLogin(AESHelper.encrypt(userId), AESHelper.encrypt(pwd), loginCallback);
    }

    public boolean validateAccount(String account, ToastCode.CodeModule module) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one fails validation.
        if (TextUtils.isEmpty(account)) {
            ToastCode loginCode = ToastCode.getLoginCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailLogin.BC_PARAM_01);
            // With the OTHER module only the tip text is shown; any other module shows and reports
            // the toast code and also forwards its error code and message to
            // LoginCallbackDispatcher.
            if (ToastCode.CodeModule.OTHER.equals(module)) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), loginCode.toastMsg);
            } else {
                Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), loginCode);
                LoginCallbackDispatcher.reportLoginError(loginCode.errorCode, loginCode.errorMsg);
            }
            return false;
        }
        return true;
    }
}
