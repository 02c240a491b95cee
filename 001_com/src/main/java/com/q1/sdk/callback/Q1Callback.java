/*
 * Gathers all the results the SDK gives the game in one interface with no default methods. A game
 * has to implement every method, even for features it does not use.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.user.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

/**
 * The game's SDK callback: every result the SDK hands back to the game.
 */
public interface Q1Callback {

    void onInit(int resultCode, String result);

    void onLoginCallback(LoginResult loginResult);

    void onSwitchAccountCallback();

    void onChangPasswordLoginCallback(LoginResult loginResult);

    void onPaymentCallback(PaymentResult paymentResult);

    void onBindingCallback(BindingResult bindingResult);

    void onAuthCallback(AuthResult authResult);

    void onShareCallback(ThirdShareResult shareResult);

    /**
     * Overloaded with the boolean form below, so an implementer handles both, and each overload is
     * called separately.
     */
    void onGetConfigCallback();

    void onAgreePriCallback(boolean canBeUsed);

    void onChangeEnvironment();

    void onGetConfigCallback(boolean isReport);

    /**
     * A generic code-and-message result, beside the typed callbacks above.
     */
    void onResult(int code, String msg);

    void onUpdateTokenCallback(String token, int code);

    void onUpLoadImageResult(int code, String message, UploadEntity.ResultEntity resultEntity);
}
