package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 账号绑定UI层接口类
 */
public interface AccountBindContract {

    /**
     * Adds no methods to IBaseModel.
     */
    interface AccountBindModel extends IBaseModel {

    }

    interface AccountBindPresenter<K> extends IBasePresenter<K> {
        void sendCode(String phone);

        /**
         * submit takes no arguments, so the values it uses must already be held by the presenter
         * or its view.
         */
        void submit();

        void setAgreeChecked(boolean isChecked);

        boolean isChecked();

        void showAccount(String name);

        void bindAccount(String account, String password, boolean can);

        void showBindResult(boolean result, String msg);
    }

}
