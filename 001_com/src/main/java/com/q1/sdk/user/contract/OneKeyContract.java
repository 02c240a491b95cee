package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 登录页中一键登录UI层接口类
 */
public interface OneKeyContract {

    interface OneKeyModel extends IBaseModel {
        /**
         * ssoToken travels with operator and message. The result returns to loginCallback as a
         * String.
         */
        void getOneKeyToken(String operator, String message, String ssoToken, InnerCallback<String> loginCallback);
    }

    interface OneKeyPresenter<K> extends IBasePresenter<K> {
        void verifyOneKey(String operator, String message);

        void oneKeyLogin(String operator, String message, String ssoToken);

        /**
         * Failure carries only a code string.
         */
        void onOneKeyFail(String code);
    }

}
