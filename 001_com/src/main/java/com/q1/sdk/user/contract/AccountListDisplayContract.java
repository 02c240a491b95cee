package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.RetrieveAccountEntity;

import java.util.List;

public interface AccountListDisplayContract {

    interface AccountListDisplayModel extends IBaseModel {
        /**
         * Accounts for uid arrive at callback as a list of RetrieveAccountEntity.
         */
        void fetchAccounts(String uid, InnerCallback<List<RetrieveAccountEntity>> callback);
    }

    interface AccountListDisplayPresenter<K> extends IBasePresenter<K> {
        /**
         * showAccounts takes a raw List, so its element type is not checked here.
         */
        void showAccounts(List accountList);
        void onAccountClick(String phoneNum);
        void onAccountDelete(String accountId);
    }
}
