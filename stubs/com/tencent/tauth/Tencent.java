// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent): QQ sign-in and sharing are not rebuilt.
// Login answers with the openid of this app's QQ user (the same on every login) and a fresh access token
// that carries that openid before its first '.', so a backend can tell whose token it is as QQ's server
// would tell it; sharing answers through onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class Tencent {
    public final String appId;
    public String accessToken;
    public String expiresIn;
    public String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static void resetTargetAppInfoCache() {
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    /** Results are answered directly to the listener given to login or share, so nothing is left here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, IUiListener listener, Map<String, Object> params) {
        return login(activity, String.valueOf(params.get(com.tencent.connect.common.Constants.KEY_SCOPE)), listener);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            String openid = UUID.nameUUIDFromBytes((appId + ":openid").getBytes()).toString().replace("-", "");
            response.put("openid", openid);
            response.put("access_token", openid + "." + UUID.nameUUIDFromBytes((appId + ":" + scope + ":" + System.nanoTime()).getBytes()).toString().replace("-", ""));
            response.put("expires_in", "7776000");
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    private void share(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-6, "QQ sharing is not available (stand-in)", null)));
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
