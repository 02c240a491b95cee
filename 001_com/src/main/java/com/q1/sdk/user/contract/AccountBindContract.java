/*
 * Declares an empty model and a presenter whose seven methods take account and password input, a
 * privacy flag, retrieval choices and account-fill steps.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 账号绑定UI层接口类
 */
public interface AccountBindContract {

    interface AccountBindModel extends IBaseModel {

    }

    interface AccountBindPresenter<K> extends IBasePresenter<K> {
        void login(String account, String pwd, boolean isPrivacyAlready);
        void checkAccountExists(String account);
        void retrievePassword(boolean isHandle, String value);
        /**
         * The only method in this presenter that returns a value, a boolean.
         */
        boolean fillAccount();
        void retrieveAccount(boolean isHandle);
        void prepareAccountFill();
        void updateLoginButton(String account);
    }

}
