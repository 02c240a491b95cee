// Stand-in for the iQIYI conversion SDK (com.iqiyi.qilin.trans.QiLinTrans): nothing is sent; it keeps
// each upload it is given in `uploads` so a caller can read it back.
package com.iqiyi.qilin.trans;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QiLinTrans {
    public static final List<String> uploads = new ArrayList<>();
    public static String appId;
    public static String channel;
    public static String oaid;
    public static TransParam.LogLevel logLevel;
    public static boolean resumed;

    public interface IQiLinTransCallback {
        void showInfo(String info);
    }

    public static void setDebug(TransParam.LogLevel level, boolean writeFile, String path) {
        logLevel = level;
    }

    public static void init(Context context, String id, String channelId, String oaidValue, IQiLinTransCallback callback) {
        appId = id;
        channel = channelId;
        oaid = oaidValue;
        callback.showInfo("stand-in: nothing is sent");
    }

    public static void uploadTrans(String type) {
        uploads.add(type);
    }

    public static void uploadTrans(String type, JSONObject params) {
        uploads.add(type + " " + params);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onDestroy() {
        resumed = false;
    }
}
