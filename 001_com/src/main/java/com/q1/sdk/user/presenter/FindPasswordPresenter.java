/*
 * Presenter for the password-recovery flow. sendCaptcha requests a code for the account and starts
 * the countdown when a hint arrives. findPassword verifies the entered code and, on success, opens
 * the reset-password window with the same account and captcha. Both calls use the LOGIN code
 * module, and each outcome is reported through the logger as a success or failure event; a failed
 * verification also shows the server's message as a toast. The class holds no fields, so the two
 * calls share nothing beyond what the captcha use case keeps.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.contract.PhoneBindContract;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.callback.PasswordActionListener;
import com.q1.sdk.user.account.WithdrawPresenter;
import com.q1.sdk.user.login2.CaptchaUseCase;

import java.util.HashMap;

public class FindPasswordPresenter extends BasePresenter implements PhoneBindContract.PhoneBindPresenter {
    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public PhoneBindContract.PhoneBindModel createModel() {
        return new WithdrawPresenter();
    }

    @Override
    public void findPassword(final String account, final String captcha) {
        // account and captcha are final because the callback reuses them: they are passed on to
        // the reset window instead of being taken from the response.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).verifyAndRequestCaptcha(ToastCode.CodeModule.LOGIN, account, captcha, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String tag) {
                // The success report carries the callback's tag in the account slot with code 0.
                // The failure report puts the message there, together with the server code.
                Q1Logger.report(ReportConstants.REQUEST_FINDPW_SUC, ReportUtils.getPropertiesMap(tag, 0), getTag());
                UIManager.getInstance().show(WindowRegistry.resetPassWindow, account, captcha);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_FINDPW_FAILED, ReportUtils.getPropertiesMap(msg, code), getTag());
                showServerFailToast(msg);
            }
        });
    }

    @Override
    public void sendCaptcha(String account) {
        // Purpose code 4 goes to requestCaptcha. A hint here only starts the countdown: no window
        // opens and no throttle record is made.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).requestCaptcha(ToastCode.CodeModule.LOGIN, account, 4, new PasswordActionListener() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onHint(String msg) {
                LiveDataBus.get().with(UiActions.CountDownAction2.startCountDown, Boolean.class).setValue(true);
            }

            @Override
            public void onResult(boolean isSuccess, String account, int code, String msg) {
                if (isSuccess) {
                    reportResult(FindPasswordPresenter.this, ReportConstants.REQUEST_FINDPW_CAPTCHA_SUC, account, code, msg);
                } else {
                    reportResult(FindPasswordPresenter.this, ReportConstants.REQUEST_FINDPW_CAPTCHA_FAILED, account, code, msg);
                }
            }

            @Override
            public void onInputChanged(String emit) {

            }
        });
    }

    /**
     * Static bridge so the anonymous listener can reach the instance method reportEvent.
     */
    private static void reportResult(FindPasswordPresenter presenter, String requestFindpwCaptchaSuc, String account, int code, String msg) {
        presenter.reportEvent(requestFindpwCaptchaSuc, account, code, msg);
    }

    private void reportEvent(String ev, String account, int code, String msg) {
        // Adds the message under CODE_NUMBER to the account and code property map, then reports
        // with this presenter's tag.
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(account, code);
        map.put(ReportConstants.CODE_NUMBER, msg);
        Q1Logger.report(ev, map, getTag());
    }
}
