/*
 * Empty implementations of the Q1Callback methods, so a caller can pass this class or a subclass
 * that overrides only the callbacks it cares about. Every other result, such as login, payment or
 * upload, is silently dropped.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.user.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

/**
 * <p>Description: 默认实现</p>
 */

public class DefaultCallback implements Q1Callback {

    /**
     * The init result code and message are ignored unless a subclass overrides this method.
     */
    @Override
    public void onInit(int resultCode, String result) {

    }

    @Override
    public void onLoginCallback(LoginResult loginResult) {

    }

    @Override
    public void onSwitchAccountCallback() {

    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult loginResult) {

    }

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {

    }

    @Override
    public void onBindingCallback(BindingResult bindingResult) {

    }

    @Override
    public void onAuthCallback(AuthResult authResult) {

    }

    @Override
    public void onShareCallback(ThirdShareResult shareResult) {

    }

    @Override
    public void onGetConfigCallback() {

    }

    @Override
    public void onAgreePriCallback(boolean canBeUsed) {

    }

    @Override
    public void onChangeEnvironment() {

    }

    /**
     * This overload takes an isReport flag, separate from the no-argument onGetConfigCallback.
     * Both are empty, so whichever one the caller fires does nothing here.
     */
    @Override
    public void onGetConfigCallback(boolean isReport) {

    }

    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onUpdateTokenCallback(String token, int code) {

    }

    /**
     * The upload result, including resultEntity, is discarded, so no null checks are needed.
     */
    @Override
    public void onUpLoadImageResult(int code, String message, UploadEntity.ResultEntity resultEntity) {

    }

}
