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

    /**
     * The result is delivered to callback as a LoginEntity, not returned.
     */
    interface LoginModel extends IBaseModel {
        void login(String account, String password, InnerCallback<LoginEntity> callback);
    }

    /**
     * Each method is a page event. Only login carries input, including an int thirdPartyType.
     */
    interface LoginPresenter<K> extends IBasePresenter<K> {
        //初始化登录UI
        void showLoginPage(LoginPageInfo loginPageInfo);

        //登录点击
        void login(String account, String pwd, int thirdPartyType);

        //账号选中
        void onAccountSelected(String account);

        //忘记密码点击事件
        void onForgetPassword();

        //注册点击事件
        void onRegister();

        //一键登录点击事件
        void onQuickLogin();

        //点击第三方登录
        void onThirdPartyLogin();
    }
}
