/*
 * Runs the set-new-password step of retrieving an account by mobile. sendVerificationCode requests
 * a captcha for a phone number and, on success, toasts, updates the send tip and starts the
 * countdown through LiveDataBus. updatePassword submits the new password with the mobile, account
 * and user id carried in a JumpBuilder; success is reported and opens the password-reset result
 * window, and failure is reported and shown as a server-failure toast.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account.CancelAccountPresenter;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.SetPasswordContract;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.CaptchaUseCase;

public class UpdatePasswordPresenter extends BasePresenter implements SetPasswordContract.SetPasswordPresenter {
    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public SetPasswordContract.SetPasswordModel createModel() {
        // The model is a CancelAccountPresenter acting as the SetPasswordModel. Neither method
        // below calls it, since both work through use cases obtained from CacheFactory.
        return new CancelAccountPresenter();
    }

    @Override
    public void getConfigData(Object data) {
    }

    @Override
    public void sendVerificationCode(final String mobile) {
        CacheFactory.obtainUseCase(CaptchaUseCase.class).requestCaptchaWithCallback(ToastCode.CodeModule.LOGIN, mobile, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                handleSendSuccess(data, msg);
            }

            private void handleSendSuccess(String data, String msg) {
                // The toast is shown on the current Activity, which comes from ContextRepository.
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        ResUtils.getString(R.string.q1_send_verification_success));
                // The tip shows the number masked by StringUtil.getStarMobile, not the raw mobile.
                String tip = ResUtils.getString(R.string.q1_send_verification_for_phone)
                        + " " + StringUtil.getStarMobile(mobile);
                LiveDataBus.get().with(UiActions.SendTipAction.updateTipTvSend, String.class).setValue(tip);
                // The countdown is posted only on a successful send, after the tip text has been
                // set.
                LiveDataBus.get().with(UiActions.CountDownAction2.startCountDown,Boolean.class).setValue(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure no tip or countdown is posted; only the server message is toasted.
                showServerFailToast(msg);
            }
        });
    }


    @Override
    public void updatePassword(final String newPassword, final JumpBuilder jumpBuilder) {
        // jumpBuilder must not be null, because its toString is logged before any of its fields
        // are read.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "updatePwdBuilder:" + jumpBuilder.toString());
        // The mobile, account and user id all come from jumpBuilder, with the new password passed
        // separately.
        CacheFactory.obtainUseCase(AccountUseCase.class)
                .retrieveAccountByMobile(jumpBuilder.getMobile(), newPassword, jumpBuilder.getAccount(), jumpBuilder.getUserId(), new InnerCallback<JumpBuilder>() {
                    @Override
                    public void onSuccess(JumpBuilder data, String msg) {
                        handleUpdateSuccess(data, msg);
                    }

                    private void handleUpdateSuccess(JumpBuilder data, String msg) {
                        Q1Logger.report(ReportConstants.REQUEST_PASTDUE_CAPTCHA_PWD_SUC,
                                ReportUtils.getPropertiesMap(msg, 0),
                                getTag());
                        // The result window receives the method's own jumpBuilder argument, not
                        // the JumpBuilder returned to the callback.
                        UIManager.getInstance().show(WindowRegistry.passwordResetResultWindow, jumpBuilder);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure report carries the server code and message, whereas the
                        // success report uses code 0.
                        Q1Logger.report(ReportConstants.REQUEST_PASTDUE_CAPTCHA_PWD_FAILED,
                                ReportUtils.getPropertiesMap(msg, code),
                                getTag());
                        showServerFailToast(msg);
                    }

                });
    }
}
