/*
 * Reports the outcome of a captcha login and forwards it to an optional wrapped callback. On
 * success it records the login type and saves the entity through LoginUseCase. It then stores the
 * account from the cached user info and the phone held by LoginRepository. It overrides
 * onLoginSuccess without calling the superclass version, so only these steps run.
 */
package com.q1.sdk.user.login;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login2.LoginUseCase;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;

public class CaptchaLoginCallback extends UserLoginCallback {
    public final InnerCallback<LoginEntity> callback;

    //验证码登录
    public CaptchaLoginCallback(String phone, InnerCallback<LoginEntity> innerCallback) {
        // The phone doubles as the username, and the login type is fixed at 1.
        super(new Builder()
                .setUsername(phone)
                .setLoginType(1));
        callback = innerCallback;
    }

    @Override
    public void onLoginSuccess(LoginEntity result, String message) {
        Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_LOGIN_SUC
                , ReportUtils.getPropertiesMap(message, 0)
                , getLogTag());
        CacheFactory.obtainRepository(LoginRepository.class).setLoginType(getLoginType());

        CacheFactory.obtainUseCase(LoginUseCase.class).saveLoginEntity(result);
        UserInfo info = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
        // The phone comes from LoginRepository, not the constructor argument. The second field is
        // empty, and the type is 1.
        CacheFactory.obtainRepository(AccountRepository.class).saveAccount(
                info.getUserName(), "", phone,
                1, info);
        // A null wrapped callback is allowed; the result is then just not forwarded.
        if (callback != null) {
            callback.onSuccess(result, message);
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
        Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_LOGIN_FAILED
                , ReportUtils.getPropertiesMap(message, errorCode)
                , getLogTag());
        if (callback != null) {
            callback.onFailure(errorCode, message);
        }
    }

    @Override
    public void onSuccess(LoginEntity o, String message) {
        onLoginSuccess(o, message);
    }
}
