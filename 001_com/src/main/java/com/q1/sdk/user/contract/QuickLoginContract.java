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
        /**
         * The result reaches loginCallback as a LoginEntity.
         */
        void quickLogin(String account, String UAW, InnerCallback<LoginEntity> loginCallback);
    }

    interface QuickLoginPresenter<K> extends IBasePresenter<K> {
        void quickLogin(String UAW);

        /**
         * Like quickLogin, but with an explicit account and a bind flag.
         */
        void quickLoginWith(String account, String UAW, boolean bind);
    }

}
