// Stand-in for the NetEase YiDun one-pass login SDK (com.netease.nis.quicklogin.QuickLogin): the
// carrier number service is not rebuilt. The carrier's number for this device is made from the
// device's id (the same on every login). Pre-fetch answers it masked; onePass answers with a fresh
// token that carries it before its first '.' (so a backend can tell whose phone it is, as YiDun's
// server would tell it) and an access code, without drawing the login page.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    public final String businessId;
    public UnifyUiConfig uiConfig;
    private final String number;

    private QuickLogin(Context context, String businessId) {
        this.businessId = businessId;
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        long n = UUID.nameUUIDFromBytes(String.valueOf(device != null ? device : Build.FINGERPRINT).getBytes()).getMostSignificantBits();
        number = "13" + String.format("%09d", Math.floorMod(n, 1_000_000_000L));
    }

    public static QuickLogin getInstance(Context context, String businessId) {
        return new QuickLogin(context, businessId);
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String token = code("prefetch");
        String masked = number.substring(0, 3) + "****" + number.substring(7);
        post(() -> listener.onGetMobileNumberSuccess(token, masked));
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        uiConfig = config;
    }

    public void onePass(QuickLoginTokenListener listener) {
        String token = number + "." + code("token");
        String accessCode = code("access");
        post(() -> listener.onGetTokenSuccess(token, accessCode));
    }

    public void quitActivity() {
    }

    private String code(String what) {
        return UUID.nameUUIDFromBytes((businessId + ":" + what + ":" + System.nanoTime()).getBytes()).toString();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
