/*
 * Declares an empty model and a presenter that sends a captcha to a phone and binds the phone with
 * a code.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 验证码页面
 */
public interface VerifyContract {

    interface VerifyModel extends IBaseModel {

    }

    interface VerifyPresenter<K> extends IBasePresenter<K> {
        void sendCaptcha(String phone);
        void bindPhone(String phone, String code);
    }

}
