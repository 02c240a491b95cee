/*
 * Presenter behind the mobile-binding captcha step. handleBindMobile either restarts login or
 * hands closing to the upgrade strategy, depending on the configured bind state. sendBindCaptcha
 * asks the captcha use case for a code, and once a hint comes back it starts the countdown,
 * records the send for throttling and opens the captcha verify window. Every send outcome is
 * reported through the logger with the account, result code and message. Use cases and
 * repositories are fetched from CacheFactory on each call, and the class holds no fields.
 */
package com.q1.sdk.user.presenter;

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
import com.q1.sdk.user.contract.CodeVerifyContract;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.callback.PasswordActionListener;
import com.q1.sdk.user.account.AgreementPresenter;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.upgrade.strategy.UpgradeStrategyHolder;
import com.q1.sdk.user.login2.CaptchaUseCase;
import com.q1.sdk.user.login2.UserManager2;

import java.util.HashMap;

public class BindMobilePresenter extends BasePresenter implements CodeVerifyContract.CodeVerifyPresenter {

    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public CodeVerifyContract.CodeVerifyModel createModel() {
        return new AgreementPresenter();
    }

    @Override
    public void handleBindMobile() {
        // Bind state 3 clears the privacy-consent flag and the saved login info before starting
        // login, so the new login begins without the earlier consent or session. Any other state
        // hands closing to a new UpgradeStrategyHolder.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getBindMobileState() == 3) {
            CacheFactory.obtainRepository(AddictionRepository.class).setCheckedPrivacy(false);
            CacheFactory.obtainUseCase(UserManager2.class).clearLoginInfo();
            CacheFactory.obtainUseCase(UserManager2.class).startLogin();
        } else {
            UpgradeStrategyHolder upgradeStrategyHolder = new UpgradeStrategyHolder();
            upgradeStrategyHolder.handleClose();
        }
    }

    @Override
    public void sendBindCaptcha(String account) {
        // Purpose code 5 is passed to the use case. The listener's onHint, not onResult, drives
        // the UI.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).sendVerificationCode(account, 5, new PasswordActionListener() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onHint(String msg) {
                // onHint marks the code as sent and starts the countdown. It then records the send
                // for this account under type 2 in PhoneCodeThrottle and shows the verify window
                // with the flag true.
                LiveDataBus.get().with(UiActions.CountDownAction.sendStatus, Boolean.class).setValue(true);
                LiveDataBus.get().with(UiActions.CountDownAction2.startCountDown, Boolean.class).setValue(true);
                PhoneCodeThrottle.recordSend(account, 2);
                UIManager.getInstance().show(WindowRegistry.bindPhoneCaptchaVerifyWindow, true);

            }

            @Override
            public void onResult(boolean isSuccess, String account, int code, String msg) {
                // Only the event name differs between success and failure; the account, code and
                // message are reported unchanged.
                if (isSuccess) {
                    reportResult(BindMobilePresenter.this, ReportConstants.REQUEST_BIND_GET_CAPTCHA_SUC, account, code, msg);
                } else {
                    reportResult(BindMobilePresenter.this, ReportConstants.REQUEST_BIND_GET_CAPTCHA_FAILED, account, code, msg);
                }
            }

            @Override
            public void onInputChanged(String emit) {

            }
        });
    }

    /**
     * Static bridge that lets the anonymous listener call the instance method reportEvent on the
     * given presenter.
     */
    private static void reportResult(BindMobilePresenter presenter, String requestFindpwCaptchaSuc, String account, int code, String msg) {
        presenter.reportEvent(requestFindpwCaptchaSuc, account, code, msg);
    }

    private void reportEvent(String ev, String account, int code, String msg) {
        // The message is added under CODE_NUMBER on top of the account and code properties that
        // ReportUtils builds, and the event is tagged with this presenter's tag.
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(account, code);
        map.put(ReportConstants.CODE_NUMBER, msg);
        Q1Logger.report(ev, map, getTag());
    }
}
