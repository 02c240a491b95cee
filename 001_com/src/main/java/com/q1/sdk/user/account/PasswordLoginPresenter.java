/*
 * Logs in with a username and password. It wraps the caller's callback in a UserLoginCallback with
 * an empty access token and login type 1. It then calls UserApi.phoneLogin with the AES-encrypted
 * username.
 */
package com.q1.sdk.user.account;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.contract.LoginContract;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login.UserLoginCallback;

public class PasswordLoginPresenter implements LoginContract.LoginModel {
    @Override
    public void loginByPassword(String username, String pwd, InnerCallback<LoginEntity> callback) {
        UserLoginCallback userLoginCallback = new UserLoginCallback.Builder()
                .setUsername(username)
                .setAccessToken("")
                .setLoginType(1)
                .setCallback(callback).build();
        // The password is sent as given, without encryption, and false and 4 are the same fixed
        // arguments that the code login uses.
        UserApi.getInstance().phoneLogin(AESHelper.encrypt(username), pwd, false, 4, userLoginCallback);
    }
}
