package com.obvifen.base_lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.obvifen.x3dgame.PlatformInterfaceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Permission results of the shell's flows, by request code (4201 camera ... 4216 media images).
 * A permission the player refused for good is marked "<key>.NeverEver" so the next request opens
 * the settings choice instead. The result goes to the game script's "getPermissions" as
 * {"code": requestCode, "granted": true|false}.
 */
public class PermissionCallback {

    public static int permissionMap(String permissionName) {
        switch (permissionName) {
            case Manifest.permission.CAMERA:
                return 4201;
            case Manifest.permission.READ_PHONE_STATE:
                return 4202;
            case Manifest.permission.RECORD_AUDIO:
                return 4203;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return 4204;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return 4205;
            case Manifest.permission.READ_MEDIA_IMAGES:
                return 4216;
            default:
                return -1;
        }
    }

    public static void getPermissions(Context context, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults != null && grantResults.length > 0;
        for (int i = 0; grantResults != null && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            granted = false;
            if (permissions != null && i < permissions.length && context instanceof Activity
                    && !((Activity) context).shouldShowRequestPermissionRationale(permissions[i])) {
                // "android.permission.CAMERA" -> key "permission.CAMERA"
                PermissionHelper.writePreferences(context, permissions[i].substring(8) + PermissionHelper.NeverRequestSuffix, "YES");
            }
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", requestCode);
            result.put("granted", granted);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformInterfaceManager.Instance().CallScriptFunc("getPermissions", result.toString());
    }
}
