/*
 * Checks a user's old password with the server and relays the answer. The password is
 * AES-encrypted and sent through UserApi.checkOldPassword. An inner callback handles each outcome
 * in a fixed order: it logs the result, reports a success or failure event under the login
 * object's tag, and then passes the result unchanged to the caller's callback.
 */
package com.q1.sdk.user.account;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.contract.CaptchaContract;

public class ChangePasswordPresenter implements CaptchaContract.CaptchaModel {
    /**
     * Read from Q1Object.Q1LoginObject each time a report is made, instead of being kept in a
     * field.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }
    @Override
    public void verifyOldPassword(String oldPwd, InnerCallback<String> callback) {
        UserApi.getInstance().checkOldPassword(AESHelper.encrypt(oldPwd), new InnerCallback<String>() {
            @Override
            public void onSuccess(String userId, String msg) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "校验旧密码成功:" + msg);
                // The success report always uses error code 0 with the server message, while the
                // failure report carries the real errorCode.
                Q1Logger.report(ReportConstants.REQUEST_CHANGE_PWD_WITH_OLD_PWD_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
                callback.onSuccess(userId, msg);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "校验旧密码失败:" + errorCode);
                Q1Logger.report(ReportConstants.REQUEST_CHANGE_PWD_WITH_OLD_PWD_FAILED, ReportUtils.getPropertiesMap(msg, errorCode), getTag());
                // The caller's callback runs last, so it is only reached once logging and
                // reporting have returned.
                callback.onFailure(errorCode, msg);
            }
        });
    }
}
