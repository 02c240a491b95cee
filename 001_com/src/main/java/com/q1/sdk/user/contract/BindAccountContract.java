/*
 * Declares an empty model and a presenter whose two login methods, loginByType and
 * loginWithAccount, each take one AccountInfo.Account.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.AccountInfo;

/**
 * @description: 账号绑定管理UI层接口类
 */
public interface BindAccountContract {

    interface BindAccountModel extends IBaseModel {

    }

    interface BindAccountPresenter<K> extends IBasePresenter<K> {
        void loginByType(AccountInfo.Account account);
        void loginWithAccount(AccountInfo.Account account);
    }

}
