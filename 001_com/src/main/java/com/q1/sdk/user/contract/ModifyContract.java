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
        /**
         * Old and new password are passed together in one call.
         */
        void modifyPassword(String oPwd, String nPwd);
    }

}
