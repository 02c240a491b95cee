// Stand-in for the Chuanglan Shanyan one-key login SDK (com.chuanglan.shanyan_sdk.OneKeyLoginManager):
// the carrier number service is not rebuilt. Init and pre-fetch succeed; opening the auth page
// reports it open and answers at once with a fresh token, without drawing the page. The carrier's number
// for this device is made from the device's id (the same on every login); the token carries it before its
// first '.', so a backend can tell whose phone it is as Shanyan's server would tell it.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONObject;

import java.util.Collections;
import java.util.UUID;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    public String appId;
    private Context context;
    public ShanYanUIConfig portraitConfig;
    public ShanYanUIConfig landscapeConfig;
    public ActionListener actionListener;
    public boolean loadingVisible;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.appId = appId;
        this.context = context.getApplicationContext();
        post(() -> listener.getInitStatus(1022, "init success"));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        post(() -> listener.getPhoneInfoStatus(1022, "pre-fetch success"));
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String token = number() + "." + UUID.nameUUIDFromBytes((appId + ":" + System.nanoTime()).getBytes());
        post(() -> {
            openListener.getOpenLoginAuthStatus(1000, "auth page opened");
            loginListener.getOneKeyLoginStatus(1000, new JSONObject(Collections.singletonMap("token", token)).toString());
        });
    }

    public void setLoadingVisibility(boolean visible) {
        loadingVisible = visible;
    }

    public void finishAuthActivity() {
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    private String number() {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        long n = UUID.nameUUIDFromBytes(String.valueOf(device != null ? device : Build.FINGERPRINT).getBytes()).getMostSignificantBits();
        return "13" + String.format("%09d", Math.floorMod(n, 1_000_000_000L));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
