/*
 * Looks up the accounts linked to an ID card number. The number is AES-encrypted and sent to
 * UserApi.getAccountListByIdCard. The returned list or error is reported as a success or failure
 * event under the login object's tag, then handed unchanged to the caller's callback.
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
import com.q1.sdk.user.contract.AccountListDisplayContract;
import com.q1.sdk.user.entity.RetrieveAccountEntity;

import java.util.List;

public class RetrieveAccountPresenter implements AccountListDisplayContract.AccountListDisplayModel {

    /**
     * Read from Q1Object.Q1LoginObject on every report rather than kept in a field.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }
    @Override
    public void searchAccountsByIdCard(String identityNum, InnerCallback<List<RetrieveAccountEntity>> callback) {
        UserApi.getInstance().getAccountListByIdCard(AESHelper.encrypt(identityNum), new InnerCallback<List<RetrieveAccountEntity>>() {
            @Override
            public void onSuccess(List<RetrieveAccountEntity> retrieveAccountEntities, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_SEARCH_LOCAL_LOGIN_WITH_IDCAD_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
                // The list is passed on as received, with no empty or null check here, so an empty
                // list still reaches the caller as a success.
                callback.onSuccess(retrieveAccountEntities, msg);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_SEARCH_LOCAL_LOGIN_WITH_IDCAD_FAILED, ReportUtils.getPropertiesMap(msg, errorCode), getTag());
                // The failure report carries the server's errorCode, while success always reports
                // 0.
                callback.onFailure(errorCode, msg);
            }
        });
    }
}
