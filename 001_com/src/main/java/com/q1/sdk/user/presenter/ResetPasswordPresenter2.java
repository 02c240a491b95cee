/*
 * Handles the one-key password reset: it checks the account and the network, asks the model to
 * reset the password using the verification code, and on success logs in through
 * AccountLoginUseCase. The model is a ResetPasswordPresenter built in createModel and reached
 * through BasePresenter's mModel field, which resetPassword casts to OneKeyModel.
 */
package com.q1.sdk.user.presenter;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.user.account.ResetPasswordPresenter;
import com.q1.sdk.user.contract.OneKeyContract;
import com.q1.sdk.user.login2.AccountLoginUseCase;
import com.q1.sdk.user.login2.PasswordUseCase;

public class ResetPasswordPresenter2 extends BasePresenter implements OneKeyContract.OneKeyPresenter {
    @Override
    public void loginAfterVerify(final String account,final String mobile) {
        // A null callback is passed, so this presenter receives no result from the login attempt.
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).login(account, mobile, null);
    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public OneKeyContract.OneKeyModel createModel() {
        return new ResetPasswordPresenter();
    }

    @Override
    public void getConfigData(Object data) {
    }

    @Override
    public void resetPassword(final String codeStr, final String account, final String pwd) {
        // Each guard stops the reset before any request is sent: first an invalid account, then
        // missing network.
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(account, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        ((OneKeyContract.OneKeyModel) mModel).resetPassword(codeStr, account, pwd, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Success ignores the returned data and message and goes straight to login, using
                // values captured from resetPassword's arguments.
                handleResetSuccess(data, msg, account, codeStr);
            }

            private void handleResetSuccess(String data, String msg, String mobile, String accountName) {
                loginAfterVerify(accountName, mobile);
            }

            @Override
            public void onFailure(int code, String msg) {
                handleFailure(msg);
            }
        });

    }

    @Override
    public void handleFailure(String msg) {
        // Failures are shown through BasePresenter's shared server-failure toast.
        showServerFailToast(msg);
    }
}
