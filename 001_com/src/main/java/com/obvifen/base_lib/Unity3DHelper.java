package com.obvifen.base_lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

/**
 * Network and device-id answers for the game script, read from the Unity player's activity.
 */
public class Unity3DHelper {

    /**
     * "wifi", "mobile", "other", or "none" when there is no connection.
     */
    public static String GetNetWorkType() {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return "other";
    }

    /**
     * The device's Android id, which stays the same for this app on this device.
     */
    public static String GetSingalDeviceid() {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            return "";
        }
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
