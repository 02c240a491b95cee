/*
 * Declares a model that logs in with a username and an auth code and answers through an
 * InnerCallback with a LoginEntity. Its presenter sends a phone captcha and logs in with a phone,
 * a captcha and an isWithOfaErrInfo flag.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.LoginEntity;

/**
 * @description: 登录页中快速登录UI层接口类
 */
public interface QuickLoginContract {

    interface QuickLoginModel extends IBaseModel {
        void loginByCode(String username, String authCode, InnerCallback<LoginEntity> callback);
    }

    interface QuickLoginPresenter<K> extends IBasePresenter<K> {
        void sendPhoneCaptcha(String phone);
        void loginWithCaptcha(String phone, String captcha, boolean isWithOfaErrInfo);
    }

}
