/*
 * Declares an empty model and a presenter whose two methods each take a JumpBuilder and a
 * RetrieveAccountEntity, one to start a retrieve flow and one to show the reset-password page.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;

/**
 * @description: 找回账号展示出输完验证码后的所有账号
 */
public interface RetrieveResultContract {

    interface RetrieveResultModel extends IBaseModel {

    }

    interface RetrieveResultPresenter<K> extends IBasePresenter<K> {
        void startRetrieveFlow(JumpBuilder jumpBuilder, RetrieveAccountEntity accountEntity);
        void showResetPasswordPage(JumpBuilder oldJumpBuilder, RetrieveAccountEntity selectedAccount);
    }

}
