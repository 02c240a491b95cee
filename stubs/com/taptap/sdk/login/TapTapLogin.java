// Stand-in for the TapTap login SDK (com.taptap.sdk.login.TapTapLogin): sign-in is not rebuilt; it
// answers with an access token made from the request and keeps the account as the current one.
package com.taptap.sdk.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;

import java.util.Arrays;
import java.util.UUID;

public class TapTapLogin {
    private static TapTapAccount currentAccount;

    public static TapTapAccount getCurrentTapAccount() {
        return currentAccount;
    }

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        String request = (TapTapSdk.options == null ? "" : TapTapSdk.options.clientId) + Arrays.toString(scopes) + System.nanoTime();
        AccessToken token = new AccessToken(UUID.nameUUIDFromBytes((request + ":kid").getBytes()).toString(),
                UUID.nameUUIDFromBytes((request + ":mac").getBytes()).toString());
        currentAccount = new TapTapAccount(token);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(currentAccount));
    }
}
