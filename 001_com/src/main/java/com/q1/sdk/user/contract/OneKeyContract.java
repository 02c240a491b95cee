/*
 * Both sides declare resetPassword with different inputs. The model takes an auth code, a
 * confirmed password and an encrypt token, and answers through an InnerCallback<String>. The
 * presenter takes a code string, an account and a password.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 登录页中一键登录UI层接口类
 */
public interface OneKeyContract {

    interface OneKeyModel extends IBaseModel {
        void resetPassword(String authCode, String confirmedPwd, String encryptToken, InnerCallback<String> callback);
    }

    interface OneKeyPresenter<K> extends IBasePresenter<K> {
        void loginAfterVerify(String account,String mobile);
        void resetPassword(String codeStr, String account, String pwd);
        void handleFailure(String msg);
    }

}
