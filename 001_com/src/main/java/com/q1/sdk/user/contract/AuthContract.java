/*
 * Declares an empty model and a presenter that requests a captcha for a phone number and logs in
 * by phone with a needShowLoginUi flag.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 实名认证、防沉迷（二级安全）UI层接口类
 */
public interface AuthContract {

    interface AuthModel extends IBaseModel {
    }

    interface AuthPresenter<K> extends IBasePresenter<K> {
        void requestPhoneCaptcha(String phoneNumber);
        void loginByPhone(boolean needShowLoginUi, String phoneNumber);
    }
}
