/*
 * Declares an empty model and a presenter with a single method, chooseRetrieveWay, which takes no
 * arguments.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 密码页面,包括登录时密码输入页面
 */
public interface PasswordContract {

    interface PasswordModel extends IBaseModel {

    }

    interface PasswordPresenter<K> extends IBasePresenter<K> {
        void chooseRetrieveWay();
    }

}
