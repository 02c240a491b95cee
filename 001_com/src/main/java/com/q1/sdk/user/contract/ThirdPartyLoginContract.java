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
        /**
         * Sends the platform tokens, type and origin. The result comes back to callback as a
         * String.
         */
        void login(String idToken, String accessToken, String unionId, String type, int profileAuth, String origin, InnerCallback<String> callback);
    }

    interface ThirdPartyLoginPresenter<K> extends IBasePresenter<K> {
        /**
         * platform is an int here, while the model's login takes type as a String.
         */
        void loginWithPlatform(int platform, String source, JumpBuilder jumpBuilder);

        void handleResult(String code, String message);

        void jumpTo(JumpBuilder jumpBuilder, String account);
    }

}
