package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 验证码的滑动UI层接口类
 */
public interface CaptchaContract {

    interface CaptchaModel extends IBaseModel {

        /**
         * Captcha data for phone returns to callback as a String.
         */
        void fetchCaptcha(String phone, InnerCallback<String> callback);
    }

    interface CaptchaPresenter<K> extends IBasePresenter<K> {
        void loadCaptcha(String phone);

        void sendCaptchaCode(String phone);

        /**
         * Verification takes an access token, not the phone.
         */
        void verifyCaptcha(String accessToken);

        void refreshCaptcha();
    }

}
