// Stand-in for the JiGuang one-key login SDK (cn.jiguang.verifysdk.api.JVerificationInterface): the
// carrier number service is not rebuilt. Init and pre-login succeed; loginAuth answers 6000 with a
// fresh token, without showing the carrier's auth page. The carrier's number for this device is made
// from the device's id (the same on every login); the token carries it before its first '.', so a
// backend can tell whose phone it is as JiGuang's server would tell it.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

public class JVerificationInterface {
    public static boolean debugMode;
    public static JVerifyUIConfig portraitConfig;
    public static JVerifyUIConfig landscapeConfig;
    private static boolean initSuccess;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        initSuccess = true;
        post(() -> callback.onResult(8000, "init success"));
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        post(() -> listener.onResult(7000, "prefetch mobile number success"));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        String token = number(context) + "." + UUID.nameUUIDFromBytes((context.getPackageName() + ":" + System.nanoTime()).getBytes());
        post(() -> listener.onResult(6000, token, "stand-in"));
    }

    public static void dismissLoginAuthActivity() {
    }

    private static String number(Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        long n = UUID.nameUUIDFromBytes(String.valueOf(device != null ? device : Build.FINGERPRINT).getBytes()).getMostSignificantBits();
        return "13" + String.format("%09d", Math.floorMod(n, 1_000_000_000L));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
