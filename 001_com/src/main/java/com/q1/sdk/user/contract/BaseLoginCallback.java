/*
 * Base for login-result callbacks built on InnerCallback<String>. Both helpers map a CodeFrom and
 * CodeDetailLogin pair to a ToastCode through ToastCode.getLoginCode and show it on the
 * repository's current activity. showLoginError then reports the code to LoginCallbackDispatcher,
 * while showLoginErrorAndNotify passes it to the subclass through onLoginFailed. The inherited
 * onFailure does nothing here.
 */
package com.q1.sdk.user.contract;

import android.app.Activity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.login.LoginCallbackDispatcher;

/**
 * @description: 登录成功以及登录失败回调
 */
public abstract class BaseLoginCallback implements InnerCallback<String> {

    /**
     * Static and shared by both helpers, which pass this and false to PatchProxy.proxy and return
     * early when the result isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void showLoginError(ToastCode.CodeFrom from, ToastCode.CodeDetailLogin detail) {
        if (PatchProxy.proxy(new Object[]{from, detail}, this, changeQuickRedirect, false, 477,
                new Class[]{ToastCode.CodeFrom.class, ToastCode.CodeDetailLogin.class}, void.class).isSupported) {
            return;
        }
        ToastCode loginCode = ToastCode.getLoginCode(from, detail);
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        Q1ToastUtils.showTipsAndReport(activity, loginCode);
        // The subclass's onLoginFailed is not called on this path.
        LoginCallbackDispatcher.reportLoginError(loginCode.errorCode, loginCode.errorMsg);
    }

    public void showLoginErrorAndNotify(ToastCode.CodeFrom from, ToastCode.CodeDetailLogin detail, int accountType, String msg) {
        if (PatchProxy.proxy(new Object[]{from, detail, new Integer(accountType), msg}, this, changeQuickRedirect, false, 476,
                new Class[]{ToastCode.CodeFrom.class, ToastCode.CodeDetailLogin.class, int.class, String.class},
                void.class).isSupported) {
            return;
        }
        ToastCode loginCode = ToastCode.getLoginCode(from, detail);
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        Q1ToastUtils.showTipsAndReport(activity, loginCode);
        // The int argument lands in the parameter named ssoToken, and msg follows as fullMsg.
        onLoginFailed(loginCode.errorCode, loginCode.errorMsg, accountType, msg);
    }

    public abstract void onLoginFailed(String errorCode, String errorMsg, int ssoToken, String fullMsg);

    /**
     * Deprecated and empty, so a failure sent through onFailure is neither shown nor reported.
     */
    @Override
    @Deprecated
    public void onFailure(int code, String msg) {

    }
}
