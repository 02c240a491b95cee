/*
 * Declares an empty model and a presenter whose only method takes a name and an id number to
 * verify.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 忘记密码UI层接口类
 */
public interface ForgetPasswordContract {
    interface ForgetPasswordModel extends IBaseModel {

    }

    interface ForgetPasswordPresenter<K> extends IBasePresenter<K> {
        void verifyRealName(String name, String idNumber);
    }

}
