/*
 * Contract for pay-app authorization: check that the app is installed, start the auth with a
 * callback, and pass activity results back in.
 */
package com.q1.sdk.common.usecase.interf;

import android.content.Intent;

import com.q1.sdk.callback.InnerCallback;

/**
 * Authorization through a pay app (Alipay).
 */
public interface IPayAuth {

    boolean isAppInstalled();

    void auth(InnerCallback<String> callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
