/*
 * Declares a model that upgrades a registration with a username, a password and an int
 * loginSource, and a presenter for phone binding, account recommendation, login submission and
 * account checks.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 账号管理的UI层接口类
 */
public interface AccountManageContract {
    interface AccountManageModel extends IBaseModel {
        void upgradeRegister(String username, String password, int loginSource);
    }

    interface AccountManagePresenter<K> extends IBasePresenter<K> {
        /**
         * The error variant carries the phone, the captcha, an int code and a message;
         * onBindPhoneSuccess carries only the phone and a message.
         */
        void onBindPhoneError(String phone, String captcha, int code, String msg);
        void loadAccountRecommend();
        void requestBindCaptcha(String phone);
        void submitLogin(String username, String password, boolean isUserCenterPage);
        void checkAccountExists(String account);
        void bindPhone(String phone, String captcha, boolean isUserCenterPage);
        void onBindPhoneSuccess(String phone, String msg);
        /**
         * The only method here that returns a value, an int.
         */
        int getLoginPage();
    }


}
