package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 修改密码页面
 */
public interface PasswordResetContract {
    interface PasswordResetModel extends IBaseModel {

    }

    interface PasswordResetPresenter<K> extends IBasePresenter<K> {

        void sendResetCode(String account);

        /**
         * Both steps take the account, so this interface does not keep it between them.
         */
        void resetPassword(String account, String pwd);
    }


}
