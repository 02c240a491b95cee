package com.obvifen.x3dgame;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

/**
 * The platform SDK as PlatformHelper sees it. A concrete SDK implements the abstract calls; the
 * others have bodies here that answer from the device itself (notification state and settings, a
 * web page), or answer empty where no SDK feature stands behind them.
 */
public abstract class IQdSDKAbstract {
    private static final String TAG = "IQdSDKAbstract";

    public abstract void _QdpreOpenLogin();

    public abstract void _QdCallSdkFuncFromLua(int index, String data, int callbackId);

    public abstract void _QddoSdkQuit(Runnable runner);

    public abstract void _Qdexit();

    public abstract String _QdgetChannelId();

    public abstract String _QdgetError(String errorCode);

    public abstract int _QdgetLoginState(String platform);

    public abstract String _QdgetPlatformAppId();

    public abstract boolean _QdisSdkQuit();

    public abstract void _Qdlogin(String openId, String accessToken, String platform, Object callbackId);

    public abstract void _Qdlogout(String name);

    public abstract void _QdonActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void _QdonDestory();

    public abstract void _QdonNewIntent(Intent intent);

    public abstract void _QdonPause();

    public abstract void _QdonRestart();

    public abstract void _QdonResume();

    public abstract void _QdonStart();

    public abstract void _QdonStop();

    public abstract void _QdopenLogin();

    public abstract void _QdopenPay(int waresPid, int waresTotal, int waresPrice, int userid, int coinnum, int payOut,
                                    String linkmode, String partnerId, String thirdToken, String thirdPf, float saleprice,
                                    String platCoinNum, String platRate, String appId, String payToken, String ditchId);

    public abstract void _QdopenUserPanel();

    public abstract void _QdOpenWebus(Map<String, Object> params);

    public abstract void _QdopenYYBLogin(int loginType);

    public abstract void _QdplayAnimation();

    public abstract void _QdSendStatistic(String sdktype, String stype);

    public abstract void _QdsetUserInfo(int type, int serverId, int roll, String roleid, String rolename,
                                        String limittime, String sendInfo, int level, String extra);

    public abstract void _QdshowDialog(String title, String message);

    /**
     * "true" when this app may post notifications.
     */
    public String _QdCheckNotification() {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            return "false";
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return String.valueOf(manager != null && manager.areNotificationsEnabled());
    }

    /**
     * "true" where notifications need the runtime permission (Android 13 and later).
     */
    public String _QdIsCheckPushNew() {
        return String.valueOf(Build.VERSION.SDK_INT >= 33);
    }

    /**
     * "true" when pushed notifications can reach the player.
     */
    public String _QdIsCheckPushOpen() {
        return _QdCheckNotification();
    }

    /**
     * Opens the guide page in the device's browser.
     */
    public void _QdOpenGuideWebview(String url) {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens this app's notification settings.
     */
    public void _QdOpenNotification() {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * QQ privileges belong to a QQ channel SDK; without one there is nothing to open.
     */
    public void _QdQQVPlus() {
        Log.i(TAG, "_QdQQVPlus: no QQ channel");
    }

    /**
     * Anti-addiction state of a channel SDK; empty without one.
     */
    public String _QdGetAntiAddiction() {
        return "";
    }

    /**
     * Permission results reach the shell's PermissionCallback from the game activity itself.
     */
    public void _QdonRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
