/*
 * Declares an empty model and a presenter that fetches an auto-fill account, checks whether an
 * account name exists and logs in with an account and password, with a skipPolicy flag.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * description： 头像界面，包括头像审核结果界面UI，为模块分解后的一个 UI 层接口类
 */
public interface AvatarContract {
    interface AvatarModel extends IBaseModel {
    }

    interface AvatarPresenter<K> extends IBasePresenter<K> {
        void fetchAutoFillAccount();
        void quickLogin(String account, String password, boolean skipPolicy);
        void checkAccountExists(String accountName);
    }
}
