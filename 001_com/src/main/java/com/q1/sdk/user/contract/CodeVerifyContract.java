package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 验证码页面UI层接口类
 */
public interface CodeVerifyContract {

    interface CodeVerifyModel extends IBaseModel {

    }

    interface CodeVerifyPresenter<K> extends IBasePresenter<K> {
        void verifyCode(String code);

        /**
         * Takes no number, so the target must be kept from the earlier send.
         */
        void resendCode();
    }


}
