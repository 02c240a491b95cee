/*
 * Drives phone binding for an account in two calls: sendCaptcha asks CaptchaUseCase for a captcha
 * under the LOGIN module and logs a success or failure event, and verifyCaptcha sends the phone
 * and captcha to AccountBindUseCase.bindPhone. Progress reaches the UI only through LiveDataBus
 * and UIManager, not through a view reference. The countdown starts from the listener's onHint
 * callback. A verified bind closes all windows, and a failed one shows the server message. The
 * model it supplies is a QuickLoginPresenter viewed as a ChangeNameModel.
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
import com.q1.sdk.user.account.QuickLoginPresenter;
import com.q1.sdk.user.callback.PasswordActionListener;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.ChangeNameContract;
import com.q1.sdk.user.login2.AccountBindUseCase;
import com.q1.sdk.user.login2.CaptchaUseCase;

import java.util.HashMap;

public class BindAccountPresenter extends BasePresenter implements ChangeNameContract.ChangeNamePresenter {

    @Override
    public IBaseModel initModel() {

        return createModel();
    }

    /**
     * Typed as ChangeNameModel so initModel hands BasePresenter a QuickLoginPresenter instance as
     * this presenter's model.
     */
    public ChangeNameContract.ChangeNameModel createModel() {

        return new QuickLoginPresenter();
    }

    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public void sendCaptcha(String phone, int captchaType) {
        // Only result and onHint have effects here; onBegin and onInputChanged are left empty, so
        // the view gets no begin or input feedback from this request.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).requestCaptcha(ToastCode.CodeModule.LOGIN, phone, captchaType, new PasswordActionListener() {
            @Override
            public void onResult(boolean result, String msg, int code, String codeDetail) {
                // The event name alone separates success from failure; msg, code and codeDetail
                // are reported the same way in both cases.
                if (result) {
                    reportCaptchaEvent(ReportConstants.REQUEST_BIND_ACCOUNT_GETECAPTCHA_SUC, msg, code, codeDetail);
                } else {
                    reportCaptchaEvent(ReportConstants.REQUEST_BIND_ACCOUNT_GETECAPTCHA_FAILED, msg, code, codeDetail);
                }
            }

            @Override
            public void onBegin() {

            }

            @Override
            public void onInputChanged(String pwd) {

            }

            @Override
            public void onHint(String hint) {
                // The countdown starts whenever a hint arrives, whatever its text, and never from
                // onResult, so a request that produces no hint never starts the timer.
                LiveDataBus.get().with(UiActions.CountDownAction2.startCountDown, Boolean.class).setValue(true);
            }
        });
    }

    @Override
    public void verifyCaptcha(String phone, String captcha) {
        CacheFactory.obtainUseCase(AccountBindUseCase.class).bindPhone(phone, captcha, new InnerCallback() {
            @Override
            public void onSuccess(Object body, String msg) {
               // The success body is cast to String, so a body of any other type throws
               // ClassCastException here before anything is reported.
               onCaptchaVerified((String) body, msg);
            }

            public void onCaptchaVerified(String phone, String msg) {
                // Reports with code 0 on success, while the failure branch passes the server code
                // through.
                Q1Logger.report(ReportConstants.REQUEST_BIND_ACCOUNT_CAPTCHA_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
                // Closes every window managed by UIManager once the bind is confirmed; there is no
                // navigation to a next window.
                UIManager.getInstance().releaseALl();
            }

            @Override
            public void onFailure(int code, String desc) {
                Q1Logger.report(ReportConstants.REQUEST_BIND_ACCOUNT_CAPTCHA_FAILED, ReportUtils.getPropertiesMap(desc, code), getTag());
                showServerFailToast(desc);
            }
        });
    }

    /**
     * Builds the properties map from msg and code, then adds codeDetail under CODE_NUMBER before
     * logging, so both captcha events carry the detailed code.
     */
    private void reportCaptchaEvent(String event, String msg, int code, String codeDetail) {
        HashMap<String, Object> maps = ReportUtils.getPropertiesMap(msg, code);
        maps.put(ReportConstants.CODE_NUMBER, codeDetail);
        Q1Logger.report(event, maps, getTag());
    }
}
