/*
 * Resets a password by sending the AES-encrypted auth code and new password, along with the token,
 * to UserApi.findPassword. Each outcome is reported as a success or failure event under the login
 * object's tag, then passed unchanged to the caller's callback.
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
import com.q1.sdk.user.contract.OneKeyContract;

public class ResetPasswordPresenter implements OneKeyContract.OneKeyModel {
    /**
     * Fetched from Q1Object.Q1LoginObject each time a report is made, rather than stored.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }
    @Override
    public void resetPassword(String authCode, String confirmedPwd, String encryptToken, InnerCallback<String> callback) {
        // encryptToken is forwarded as received, while the auth code and the confirmed password
        // are each encrypted first.
        UserApi.getInstance().findPassword(AESHelper.encrypt(authCode),
                AESHelper.encrypt(confirmedPwd),
                encryptToken,
                new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String userId, String msg) {
                        // On success the report uses error code 0 with the server message, and the
                        // callback gets userId and msg exactly as received.
                        Q1Logger.report(ReportConstants.REQUEST_RESTPWD_CONFIRM_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
                        callback.onSuccess(userId, msg);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        Q1Logger.report(ReportConstants.REQUEST_RESTPWD_CONFIRM_FAILED, ReportUtils.getPropertiesMap(msg, errorCode), getTag());
                        callback.onFailure(errorCode, msg);
                    }
                });
    }
}
