/*
 * Declares a model that logs in with a username and a password and answers through an
 * InnerCallback with a LoginEntity, and a presenter that handles the login page's events.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;

/**
 * @description: 登录页UI层接口类
 */
public interface LoginContract {

    interface LoginModel extends IBaseModel {
        void loginByPassword(String username, String pwd, InnerCallback<LoginEntity> callback);
    }

    /**
     * Each method is a page event. loginByAccount carries the input, including an int accountType.
     */
    interface LoginPresenter<K> extends IBasePresenter<K> {
        void jumpToPage(LoginPageInfo loginPageInfo);
        void loginByAccount(String account, String pwd, int accountType);
        /**
         * These four logins take no arguments, unlike the PrivacyContract and SwitchContract
         * versions, which each take a boolean flag.
         */
        void loginWeixin();
        void loginTapTap();
        void loginVisitor();
        void loginQQ();
        void sendPhoneCaptcha(String phone);
    }
}
