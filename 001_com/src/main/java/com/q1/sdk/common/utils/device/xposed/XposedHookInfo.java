package com.q1.sdk.common.utils.device.xposed;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.util.List;

public class XposedHookInfo {

    /**
     * Looks for an installed Xposed manager and for the Xposed bridge class in this process.
     * "xposedApp" lists the Xposed packages found ("" for none), "xposedBridge" is "1" when the
     * bridge is loaded.
     */
    protected static JSONObject xposedInjet(Application application) {
        JSONObject json = new JSONObject();
        StringBuilder apps = new StringBuilder();
        try {
            List<ApplicationInfo> infos = application.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo info : infos) {
                String name = info.packageName;
                if (name.contains("xposed") || name.equals("org.lsposed.manager") || name.equals("com.saurik.substrate")) {
                    if (apps.length() > 0) {
                        apps.append(',');
                    }
                    apps.append(name);
                }
            }
        } catch (Exception ignored) {
        }
        boolean bridge;
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            bridge = true;
        } catch (Throwable e) {
            bridge = false;
        }
        try {
            json.put("xposedApp", apps.toString());
            json.put("xposedBridge", bridge ? "1" : "0");
        } catch (Exception ignored) {
        }
        return json;
    }
}
