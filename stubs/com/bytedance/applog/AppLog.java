// Stand-in for the ByteDance AppLog analytics SDK (com.bytedance.applog.AppLog): nothing is sent; it
// keeps each event it is given in `events` so a caller can read it back.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static final AppLog INSTANCE = new AppLog();
    public static final List<String> events = new ArrayList<>();
    public static InitConfig config;
    public static String userUniqueId;
    public static boolean resumed;

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void onEventV3(String event, JSONObject params) {
        events.add(event + " " + params);
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }
}
