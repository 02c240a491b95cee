/*
 * Declares an empty model and a presenter whose one method binds an account using a phone and a
 * password.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 全局设置的修改密码页面
 */
public interface ModifyContract {

    interface ModifyModel extends IBaseModel {

    }

    interface ModifyPresenter<K> extends IBasePresenter<K> {
        void bindAccountWithPassword(String phone, String password);
    }

}
