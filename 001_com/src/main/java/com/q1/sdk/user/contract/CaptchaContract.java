/*
 * Both the model and the presenter declare verifyOldPassword taking the old password, but only the
 * model's version answers through an InnerCallback<String>. The presenter also opens the
 * update-password page and shows tips.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 验证码的滑动UI层接口类
 */
public interface CaptchaContract {

    interface CaptchaModel extends IBaseModel {
        void verifyOldPassword(String oldPwd, InnerCallback<String> callback);
    }

    interface CaptchaPresenter<K> extends IBasePresenter<K> {
        void verifyOldPassword(String oldPwd);
        void openUpdatePasswordPage(String old);
        void goToBindOrVerify();
        void showTipMessage(String msg);
    }

}
