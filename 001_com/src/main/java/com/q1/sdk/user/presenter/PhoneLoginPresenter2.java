/*
 * Drives phone-number login by verification code. autoFillAccount prefills the account field
 * through the LiveDataBus autoFillAccount channel, taking the value from a JumpBuilder or from the
 * phone saved in LoginRepository. loginByPhone may redirect to the privacy-and-login window, then
 * asks PhoneCodeThrottle whether a new code may go to the number. If it may, requestPhoneCaptcha
 * sends one through CaptchaUseCase and opens the captcha window on the hint callback. Otherwise
 * the phone is saved and the captcha window opens without a new code being sent.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.callback.PasswordActionListener;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.AuthContract;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.login2.CaptchaUseCase;
import com.q1.sdk.user.repository.LoginRepository;

import java.util.HashMap;

public class PhoneLoginPresenter2 extends BasePresenter
        implements AuthContract.AuthPresenter {

    @Override
    public void getConfigData(Object data) {
        autoFillAccount((JumpBuilder) data);
    }

    public AuthContract.AuthModel createModel() {
        return null;
    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public void autoFillAccount(JumpBuilder builder) {

        // A non-null builder wins even when its account is null or empty. Only the stored-phone
        // fallback skips empty values, so nothing is posted when no phone is saved.
        if (builder != null) {
            String account = builder.getAccount();
            LiveDataBus.get().with(UiActions.LoginSucAction.autoFillAccount, String.class).setValue(account);
        }
        else {
            String accountPhone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
            if (!TextUtils.isEmpty(accountPhone)) {
                LiveDataBus.get().with(UiActions.LoginSucAction.autoFillAccount, String.class).setValue(accountPhone);
            }
        }
    }

    /**
     * Builds the report properties from the account and status, adds the callback message under
     * the CODE_NUMBER key, and logs the event with this presenter's tag.
     */
    private void reportEvent(String event, String account, int status, String code) {
        HashMap<String, Object> params = ReportUtils.getPropertiesMap(account, status);
        params.put(ReportConstants.CODE_NUMBER, code);
        Q1Logger.report(event, params, getTag());
    }

    @Override
    public void requestPhoneCaptcha(String phoneNumber) {
        CacheFactory.obtainUseCase(CaptchaUseCase.class)
                .sendVerificationCode(phoneNumber, 1, new PasswordActionListener() {
                    @Override
                    public void onHint(String message) {
                        // The send is recorded only on the hint callback, just before the captcha
                        // window opens with true. The false passed in loginByPhone marks the path
                        // where no code was sent.
                        PhoneCodeThrottle.recordSend(phoneNumber, 1);
                        UIManager.getInstance().show(WindowRegistry.captchaVerifyWindow, true);
                    }

                    @Override
                    public void onResult(boolean success, String phoneNumber, int type, String message) {
                        // The listener's phoneNumber parameter shadows the outer one, so the
                        // reports use the number and type that the use case passes back.
                        if (success) {
                            reportEvent(ReportConstants.REQUEST_PHONE_CAPTCHA_SUC, phoneNumber, type, message);
                        }
                        else {
                            reportEvent(ReportConstants.REQUEST_PHONE_CAPTCHA_FAILED, phoneNumber, type, message);
                        }
                    }

                    @Override
                    public void onBegin() {
                        LiveDataBus.get().with(UiActions.LoginSucAction.showGoTextView, Boolean.class).setValue(true);
                    }

                    @Override
                    public void onInputChanged(String number) {

                    }
                });
    }

    @Override
    public void loginByPhone(boolean needShowLoginUi, String phoneNumber) {
        //只需要检查配置,如果true,那就继续后续操作
        if (!needShowLoginUi && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
            UIManager.getInstance()
                    .show(WindowRegistry.agreePrivacyAndLoginWindow,
                            new LoginPageInfo(LoginPageInfo.LoginType.PHONE, phoneNumber, ""));
            return;
        }

        if (PhoneCodeThrottle.canSendCode(phoneNumber, 1)) {
            requestPhoneCaptcha(phoneNumber);
        }
        else {
            // While the throttle blocks sending, no code goes out, but the phone is still saved in
            // LoginRepository before the captcha window opens with false.
            CacheFactory.obtainRepository(LoginRepository.class).setPhone(phoneNumber);
            UIManager.getInstance().show(WindowRegistry.captchaVerifyWindow, false);
        }
    }
}
