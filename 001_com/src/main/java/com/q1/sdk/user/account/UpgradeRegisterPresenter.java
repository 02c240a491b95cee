/*
 * Registers an account through UserApi.accountRegister, sending the username as given and the
 * password AES-encrypted. The outcome goes only to an inner callback that reports a success or
 * failure event under the login object's tag. The method returns nothing and takes no caller
 * callback, so the result is never handed back to whoever started the registration.
 */
package com.q1.sdk.user.account;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.contract.AccountManageContract;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login.UserLoginCallback;

public class UpgradeRegisterPresenter implements AccountManageContract.AccountManageModel {

    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }
    @Override
    public void upgradeRegister(String username, String password, int loginSource) {
        // The raw password is stored as the callback's access token, while the request carries
        // only the encrypted copy.
        UserLoginCallback callback = UserLoginCallback.newBuilder()
                .setUsername(username)
                .setAccessToken(password)
                .setLoginType(loginSource)
                .setCallback(new InnerCallback<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity, String msg) {
                        // loginEntity is handed to the helper but left unused; the report is built
                        // only from msg and error code 0.
                        reportRegisterSuccess(loginEntity, msg);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // A failure is reported only, with its errorCode and message, and is not
                        // passed on to any other listener.
                        Q1Logger.report(ReportConstants.REQUEST_UPGRADE_REGISTER_ACCOUNT_FAILED,
                                ReportUtils.getPropertiesMap(msg, errorCode), getTag());
                    }

                    private void reportRegisterSuccess(LoginEntity loginEntity, String msg) {
                        Q1Logger.report(ReportConstants.REQUEST_UPGRADE_REGISTER_ACCOUNT_SUC,
                                ReportUtils.getPropertiesMap(msg, 0), getTag());
                    }

                }).build();
        UserApi.getInstance().accountRegister(username  , AESHelper.encrypt(password), true, callback);
    }
}
