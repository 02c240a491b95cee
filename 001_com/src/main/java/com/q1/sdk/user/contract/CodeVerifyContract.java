/*
 * Declares an empty model and a presenter that sends a bind captcha for an account and handles
 * mobile binding with no arguments.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 验证码页面UI层接口类
 */
public interface CodeVerifyContract {

    interface CodeVerifyModel extends IBaseModel {

    }

    interface CodeVerifyPresenter<K> extends IBasePresenter<K> {
        void handleBindMobile();
        void sendBindCaptcha(String account);
    }


}
