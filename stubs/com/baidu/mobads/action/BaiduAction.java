// Stand-in for the Baidu conversion SDK (com.baidu.mobads.action.BaiduAction): nothing is sent; it keeps
// each action and setting it is given so a caller can read them back.
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaiduAction {
    public static final List<String> actions = new ArrayList<>();
    public static long userActionSetId;
    public static int activateInterval;
    public static boolean printLog;
    public static boolean clipEnabled = true;
    public static int privacyStatus;
    public static String oaid;

    /**
     * Keeps only the action set id; the context and app secret are ignored here, while the Baidu
     * SDK uses them to set itself up.
     */
    public static void init(Context context, long actionSetId, String appSecret) {
        userActionSetId = actionSetId;
    }

    public static void setActivateInterval(Context context, int days) { activateInterval = days; }
    public static void setPrintLog(boolean v) { printLog = v; }
    public static void enableClip(boolean v) { clipEnabled = v; }
    public static void setPrivacyStatus(int v) { privacyStatus = v; }
    public static void setOaid(String v) { oaid = v; }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void logAction(String type) {
        actions.add(type);
    }

    public static void logAction(String type, JSONObject params) {
        actions.add(type + " " + params);
    }
}
