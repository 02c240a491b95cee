/*
 * Declares an empty model and a presenter whose one method logs in with a JumpBuilder and a
 * RetrieveAccountEntity, the same pair of types that RetrieveResultContract uses.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;

/**
 * @description: 找回账号发送验证码页面UI接口层
 */
public interface RetrieveContract {
    interface RetrieveModel extends IBaseModel {
    }

    interface RetrievePresenter<K> extends IBasePresenter<K> {
        void loginWithAccount(JumpBuilder jumpBuilder, RetrieveAccountEntity accountEntity);
    }



}
