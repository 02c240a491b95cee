/*
 * Validates phone input for the login and phone-binding flows and starts a phone-based account
 * login. isPhoneValid reports each failed check through showError, which turns the error detail
 * into a module-specific ToastCode, shows it and forwards it to the matching flow's error
 * reporting. loginAccount runs its checks in a fixed order (account check, privacy consent,
 * network) and sends the request only when all pass, wrapping the caller's callback in a
 * PhoneLoginCallback. The class holds no state; collaborators are fetched from CacheFactory on
 * each call.
 */
package com.q1.sdk.user.login2;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.ToastCode.CodeDetailLogin;
import com.q1.sdk.common.constants.ToastCode.CodeFrom;
import com.q1.sdk.common.constants.ToastCode.CodeModule;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.ResultCallback;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.login.PhoneLoginCallback;
import com.q1.sdk.utils.MatcherUtils;

/**
 * 关于登录的UseCase
 */

public class AccountLoginUseCase2 implements IUseCase {
    /**
     * Returns false after reporting exactly one error: a null or empty phone gives BC_PARAM_04,
     * and a non-empty phone that fails MatcherUtils.isNumber11 gives BC_PARAM_06. For example, ""
     * stops at the first check and "1234" stops at the second.
     */
    public boolean isPhoneValid(String phone, CodeModule module) {
        if (TextUtils.isEmpty(phone)) {
            showError(module, CodeDetailLogin.BC_PARAM_04);
            return false;
        }
        if (!MatcherUtils.isNumber11(phone)) {
            showError(module, CodeDetailLogin.BC_PARAM_06);
            return false;
        }
        return true;
    }

    private void showError(CodeModule module, CodeDetailLogin code) {
        // The activity is looked up on every call, so the toast uses whatever activity
        // ContextRepository holds at that moment.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // LOGIN and BIND_PHONE both show and report the ToastCode, then pass its errorCode and
        // errorMsg to their own flow's error reporting. Any other module only shows code.msg() as
        // a plain tip, with no report and no dispatcher call.
        switch (module) {
            case LOGIN:
                ToastCode professionLoginCode = ToastCode.getLoginCode(CodeFrom.BC, code);
                Q1ToastUtils.showTipsAndReport(activity, professionLoginCode);
                LoginCallbackDispatcher.reportLoginError(professionLoginCode.errorCode
                        , professionLoginCode.errorMsg);
                break;
            case BIND_PHONE:
                ToastCode professionBindCode = ToastCode.getBindCode(CodeFrom.BC, code);
                Q1ToastUtils.showTipsAndReport(activity, professionBindCode);
                CacheFactory.obtainUseCase(AccountBindUseCase.class).reportBindError(professionBindCode.errorCode
                        , professionBindCode.errorMsg);
                break;
            default:
                Q1ToastUtils.showTips(activity, code.msg());
                break;
        }
    }

    /**
     * 切换账户登录的逻辑
     *
     * @param phone 当前界面中输入的手机号
     */

    public void loginAccount(CodeModule module, String phone, String account, boolean isAgreePrivacy, final ResultCallback<LoginEntity> callback) {
        //检查手机号是否合法
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkPhone(account, module)) {
            return;
        }
        // Without consent the request is not sent; the entered phone and account are packed into
        // an ACCOUNT-type LoginPageInfo, so the privacy window can carry them on.
        if (!isAgreePrivacy) {
            UIManager.getInstance().show(WindowRegistry.agreePrivacyAndLoginWindow, new LoginPageInfo(LoginPageInfo.LoginType.ACCOUNT, phone, account));
            return;
        }
        //检查网络
        if (!NetWorkUtils.getNetworkStatus(module, CodeFrom.BC)) {
            return;
        }
        // The callback is given the plain phone, while the request on the next line carries the
        // AES-encrypted one.
        PhoneLoginCallback phoneLoginCallback = new PhoneLoginCallback(phone, 1, callback);
        UserApi.getInstance().phoneLoginV2(AESHelper.encrypt(phone), account, false, 4, phoneLoginCallback);
    }


}
