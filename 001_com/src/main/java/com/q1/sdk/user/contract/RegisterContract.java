package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 注册页面UI层接口类
 */
public interface RegisterContract {

    interface RegisterModel extends IBaseModel {
        void setAccount(String username, String pwd, String verifyCode, InnerCallback<String> callback);
    }

    /**
     * register takes a verification code; the model's setAccount sends it with the account.
     */
    interface RegisterPresenter<K> extends IBasePresenter<K> {

        // 点击注册
        void register(String account, String pwd, String vCode);
        void checkAccountExist(String account);
        void onVerifySuccess(String account, String password);
        void onRequestFailed(String msg);
    }

}
