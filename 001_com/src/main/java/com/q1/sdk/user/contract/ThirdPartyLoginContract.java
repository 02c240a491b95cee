/*
 * Declares a model whose login takes an id token, an access token, a union id, a type, an int
 * profileAuth and an origin, and answers through an InnerCallback<String>. Its presenter changes a
 * password with a JumpBuilder and logs in with an account and password.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.JumpBuilder;

/**
 * @description: 登录页中第三方登录UI层接口类
 */
public interface ThirdPartyLoginContract {

    interface ThirdPartyLoginModel extends IBaseModel {
        void login(String idToken, String accessToken, String unionId, String type, int profileAuth, String origin, InnerCallback<String> callback);
    }

    interface ThirdPartyLoginPresenter<K> extends IBasePresenter<K> {
        void changePassword(JumpBuilder jumpBuilder, String pwd);
        void loginWithPassword(String account, String pwd);
        /**
         * Failures carry an int code and a message, together with the JumpBuilder in force at that
         * point.
         */
        void handleFailure(int code, String msg, JumpBuilder jumpBuilder);
    }

}
