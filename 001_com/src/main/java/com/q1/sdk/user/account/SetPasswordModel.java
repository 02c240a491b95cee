/*
 * Changes the current user's password. The new password passes through AESHelper.encrypt, goes to
 * UserApi.changePassword, and the result is reported to Q1Logger under the login tag before the
 * same data, code and message reach the caller's callback. Success is reported with code 0 and
 * failure with the server's code, and in both branches the report is written before the callback
 * runs.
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
import com.q1.sdk.user.contract.SecurityContract;

public class SetPasswordModel implements SecurityContract.SecurityModel {

    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void setPassword(String password, final InnerCallback<String> callback) {
        UserApi.getInstance().changePassword(AESHelper.encrypt(password), new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_SETTING_PW_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
                callback.onSuccess(data, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_SETTING_PW_FAILED, ReportUtils.getPropertiesMap(msg, code), getTag());
                callback.onFailure(code,  msg);
            }
        });
    }
}
