package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.AccountInfo;

import java.util.ArrayList;

/**
 * @description: 登录选中的账号列表UI层接口类
 */
public interface AccountListContract {

    interface AccountListModel extends IBaseModel {

    }

    /**
     * Accounts come back as an ArrayList. Login and the share-account page each take one entry of
     * the same Account type.
     */
    interface AccountListPresenter<K> extends IBasePresenter<K> {
        ArrayList<AccountInfo.Account> getAccounts();
        void loginAccount(AccountInfo.Account account);
        void showShareAccountLogin(AccountInfo.Account account);
    }

}
