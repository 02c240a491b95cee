/*
 * Declares a phone-binding query. The model's queryBinding answers through an InnerCallback with a
 * BindingEntity. The presenter submits a phone and receives either success, with an entity, a
 * message and the phone, or failure, with an int code and a message.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.BindingEntity;

public interface BindingContract {

    interface BindingModel extends IBaseModel {
        void queryBinding(String phoneNum, InnerCallback<BindingEntity> callback);
    }

    interface BindingPresenter<K> extends IBasePresenter<K> {
        void submitBind(String phone);
        void onBindSuccess(BindingEntity entity, String message, String phone);
        void onBindFailed(int code, String message);
    }
}
