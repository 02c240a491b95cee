/*
 * Logs in with a username and verification code. It wraps the caller's callback in a
 * UserLoginCallback with login type 1. It then calls UserApi.phoneLogin with the AES-encrypted
 * username and the code exactly as given.
 */
package com.q1.sdk.user.account;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.contract.QuickLoginContract;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login.UserLoginCallback;

public class CodeLoginPresenter implements QuickLoginContract.QuickLoginModel {
    @Override
    public void loginByCode(String username, String authCode, InnerCallback<LoginEntity> callback) {
        UserLoginCallback userLoginCallback = UserLoginCallback.newBuilder()
                .setUsername(username)
                .setLoginType(1)
                .setCallback(callback)
                .build();
        // Only the username is encrypted here, and false and 4 are fixed arguments, the same ones
        // the password login passes.
        UserApi.getInstance().phoneLogin(AESHelper.encrypt(username), authCode, false, 4, userLoginCallback);
    }
}
