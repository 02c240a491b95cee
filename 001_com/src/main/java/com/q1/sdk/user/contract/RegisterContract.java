package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 注册页面UI层接口类
 */
public interface RegisterContract {

    interface RegisterModel extends IBaseModel {

        /**
         * nickname is sent with account and password. The result returns to callback as a String.
         */
        void register(String account, String password, String nickname, InnerCallback<String> callback);
    }

    /**
     * register takes a verification code, where the model's register takes a nickname instead.
     */
    interface RegisterPresenter<K> extends IBasePresenter<K> {

        // 点击注册
        void register(String account, String pwd, String vCode);
        // 输入账号
        void checkAccount(String account);
        // 输入密码
        void onPasswordInput(String firstPwd, String secPwd);
        // 发送短信验证码
        void sendCode(String phoneNum);
    }

}
