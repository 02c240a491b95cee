/*
 * Answers a binding query by passing the phone number and the caller's callback, both unchanged,
 * straight to checkBinding on the shared UserApi instance.
 */
package com.q1.sdk.user.account;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.contract.BindingContract;
import com.q1.sdk.user.entity.BindingEntity;

public class BindingQueryPresenter implements BindingContract.BindingModel {

    @Override
    public void queryBinding(String phoneNum, InnerCallback<BindingEntity> callback) {

        UserApi.getInstance().checkBinding(phoneNum, callback);
    }
}
