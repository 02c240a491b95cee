// Stand-in for the TapTap login SDK (com.taptap.sdk.login.TapTapLogin): sign-in is not rebuilt; it signs in
// the TapTap user of this device (an openid made from the game's client id and the device's id, the same on
// every login) with a fresh access token whose kid carries that openid before its first '.', so a backend can
// tell whose token it is as TapTap's server would tell it. The account is kept as the current one on this
// device: on a device with another id (another TapTap user) there is none until that user signs in.
package com.taptap.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;

import java.util.Arrays;
import java.util.UUID;

public class TapTapLogin {
    private static TapTapAccount currentAccount;

    public static TapTapAccount getCurrentTapAccount() {
        TapTapAccount held = currentAccount;
        return held != null && held.getAccessToken().getKid().startsWith(openid(TapTapSdk.context) + ".") ? held : null;
    }

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        String request = (TapTapSdk.options == null ? "" : TapTapSdk.options.clientId) + Arrays.toString(scopes) + System.nanoTime();
        AccessToken token = new AccessToken(openid(activity) + "." + UUID.nameUUIDFromBytes((request + ":kid").getBytes()),
                UUID.nameUUIDFromBytes((request + ":mac").getBytes()).toString());
        currentAccount = new TapTapAccount(token);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(currentAccount));
    }

    private static String openid(Context context) {
        String device = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String clientId = TapTapSdk.options == null ? "" : TapTapSdk.options.clientId;
        return UUID.nameUUIDFromBytes((clientId + ":" + (device != null ? device : Build.FINGERPRINT)).getBytes()).toString().replace("-", "");
    }
}
