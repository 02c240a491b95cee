/*
 * Declares an empty model and a presenter whose only method submits a new password together with a
 * JumpBuilder.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.JumpBuilder;

/**
 * @description: 跳转到指定UI页面所用的
 */
public interface JumpContract {

    interface JumpModel extends IBaseModel {

    }

    interface JumpPresenter<K> extends IBasePresenter<K> {
        void submitChangePassword(String newPassword, JumpBuilder jumpBuilder);
    }

}
