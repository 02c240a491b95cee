package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.BindingEntity;

public interface BindingContract {

    interface BindingModel extends IBaseModel {
        /**
         * Binding data for uid returns to callback as a BindingEntity.
         */
        void fetchBinding(String uid, InnerCallback<BindingEntity> callback);
    }

    interface BindingPresenter<K> extends IBasePresenter<K> {
        void bind(BindingEntity bindingInfo, String entrance, String caller);
        /**
         * The result arrives as an int with a message string.
         */
        void onBindResult(int result, String message);
        void unbind(String caller);
    }
}
