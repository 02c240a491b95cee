/*
 * Declares an empty model and a presenter that sends a find-password captcha for an account and
 * changes the password with an account and captcha pair.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 修改密码页面
 */
public interface PasswordResetContract {
    interface PasswordResetModel extends IBaseModel {

    }

    interface PasswordResetPresenter<K> extends IBasePresenter<K> {
        void sendFindPwdCaptcha(String account);
        void changePwdWithBindPhone(String account, String captcha);
    }


}
