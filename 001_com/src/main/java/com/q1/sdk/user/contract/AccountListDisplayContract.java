/*
 * Covers a lookup by identity number: the model's searchAccountsByIdCard answers through an
 * InnerCallback with a list of RetrieveAccountEntity, and the presenter queries, shows a list or
 * shows an error tip.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.RetrieveAccountEntity;

import java.util.List;

public interface AccountListDisplayContract {

    interface AccountListDisplayModel extends IBaseModel {
        void searchAccountsByIdCard(String identityNum, InnerCallback<List<RetrieveAccountEntity>> callback);
    }

    interface AccountListDisplayPresenter<K> extends IBasePresenter<K> {
        void showErrorTip(String tips);
        /**
         * Takes a raw List, so the element type is not checked at compile time.
         */
        void showAccountList(List accountEntityList);
        void queryAccountList(String idCard);
    }
}
