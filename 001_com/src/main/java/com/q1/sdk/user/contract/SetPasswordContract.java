/*
 * Declares an empty model and a presenter that sends a verification code to a mobile and updates a
 * password with a JumpBuilder.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.JumpBuilder;

/**
 * @description: 设置密码页面UI层接口类
 */
public interface SetPasswordContract {

    interface SetPasswordModel extends IBaseModel {
    }

    interface SetPasswordPresenter<K> extends IBasePresenter<K> {
        void sendVerificationCode(String mobile);
        void updatePassword(String newPassword, JumpBuilder jumpBuilder);
    }
}
