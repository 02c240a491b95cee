/*
 * Sets a username and password for the current user through UserApi and reports the outcome before
 * handing it back. The password goes through AESHelper.encrypt first, while the username and
 * verify code are passed as given. Each server result is logged with Q1Logger under the login tag,
 * with code 0 on success and the server code on failure, and is then forwarded unchanged to the
 * caller's callback.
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
import com.q1.sdk.user.contract.RegisterContract;

/**
 * Description: set account
 */
public class SetAccountModel implements RegisterContract.RegisterModel {

    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void setAccount(String username, String pwd, String verifyCode, final InnerCallback<String> callback) {
        UserApi.getInstance().setAccount(username, AESHelper.encrypt(pwd), verifyCode, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_SET_ACCOUNT_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
                callback.onSuccess(data, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_SET_ACCOUNT_FAILED, ReportUtils.getPropertiesMap(msg, code), getTag());
                callback.onFailure(code, msg);
            }
        });
    }
}
