/*
 * Declares a model that sets a password and answers through an InnerCallback<String>, and a
 * presenter that requests a code for a phone, completes login with the phone and handles error
 * messages.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * <p>Description：安全界面 UI 层接口类</p>
 */
public interface SecurityContract {

    interface SecurityModel extends IBaseModel {
        void setPassword(String password, InnerCallback<String> callback);
    }

    interface SecurityPresenter<K> extends IBasePresenter<K> {
        void requestCode(String phone);
        void completeLogin(String phone);
        void onRequestError(String msg);
    }
}
