/*
 * Builds and sends the hot-update HTTP calls through HttpUtils with the caller's callback. fetch
 * packs device, app and stored patch-version data plus a JSON-encoded condition map into GET
 * parameters, and isMenderOpen queries the switch endpoint. makeUrl joins the host from getHost
 * with a Cmd path. In debug mode the host is the fixed dev address; otherwise it is built from the
 * domain stored under SpHelper.KEY_DOMAIN. The patch version sent comes from SpHelper, so
 * SpHelper.init must run first for it to be non-zero.
 */
package com.q1.mender.patch.helper;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.q1.mender.http.callback.DownloadCallback;
import com.q1.mender.http.callback.ResponseCallback;
import com.q1.mender.patch.entity.FetchPatchEntity;
import com.q1.mender.patch.entity.IsMenderOpenEntity;
import com.q1.mender.utils.GsonUtils;
import com.q1.mender.utils.HttpUtils;
import com.q1.mender.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpHelper {

    public static final String FETCH_URL_DEV = "http://sdk-update-api.dev.example:800/api/hotupdate/";
    public static final String FETCH_URL_PRO = "https://sdkapi.example/api/hotupdate/";

    public static final String MENDER_IS_OPEN_DEV = "http://sdk-update-api.dev.example:800/api/hotupdate/";
    public static final String MENDER_IS_OPEN_PRO = "https://sdkapi.example/api/hotupdate/";

    /**
     * Hands the download to HttpUtils unchanged; results arrive only through downloadCallback.
     */
    public static void downloadPatch(String url, String localFile, DownloadCallback downloadCallback) {
        HttpUtils.download(url, localFile, downloadCallback);
    }

    public static void fetch(boolean isDebug, String uuid, String menderId, String appVersion, String appId, String pid, Map<String, Object> condition, ResponseCallback<FetchPatchEntity> responseCallback) {
        String url = makeUrl(Cmd.HOTUPDATE_FETCHPATCH, isDebug);
        // Writes menderId into the caller's own map, so it is part of the JSON sent as "parameter"
        // and also stays in that map afterwards.
        condition.put("menderId", menderId);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("appId", appId);
        parameters.put("pid", pid);
        parameters.put("baseversion", appVersion);
        // 0 when SpHelper was not initialized or no version was saved for this menderId.
        parameters.put("patchversion", SpHelper.getPatchVersion(menderId));
        parameters.put("uuid", uuid);
        parameters.put("menderId", menderId);
        parameters.put("sysboard", Build.BOARD);
        parameters.put("manufacturer", Build.MANUFACTURER);
        parameters.put("sysversion", Build.VERSION.SDK_INT);
        parameters.put("cpuinfo", Build.CPU_ABI);
        // http.helper.HttpHelper URL-encodes every value once.
        parameters.put("parameter", GsonUtils.toJson(condition));
        HttpUtils.get(url, parameters, responseCallback);
    }

    private static String getFetchUrl(boolean isDebug) {
        if (isDebug) {
            return FETCH_URL_DEV;
        }
        return FETCH_URL_PRO;
    }

    /**
     * Keeps the leading slash: "a/b/c.patch" gives "/c.patch". A path with no slash makes
     * lastIndexOf return -1, and substring then throws.
     */
    public static String getFileNameByUrl(String filePath) {
        return filePath.substring(filePath.lastIndexOf("/"));
    }

    /**
     * 获得主机地址，具体ip或者域名由{@param#isDebug}确定
     *
     * @param cmd 命令，具体路径
     * @return 主机地址
     */
    public static String getHost(Cmd cmd, boolean isDebug) {
        String host = MENDER_IS_OPEN_DEV;
        switch (cmd) {
            case HOTUPDATE_FETCHPATCH:
                if (isDebug) {
                    host = MENDER_IS_OPEN_DEV;
                } else {
                    // With no stored domain this is an empty string, so makeUrl returns only the
                    // relative path, e.g. "v1/hotupdate/fetchpatch".
                    host = getHostSdkApiRelease();
                }
                break;
            case HOTUPDATE_SWITCH:
                if (isDebug) {
                    host = MENDER_IS_OPEN_DEV;
                } else {
                    host = getHostSdkApiRelease();
                }
                break;
            default:
                host = null;
                break;
        }
        return host;
    }

    /**
     * 域名可动态设置
     */
    private static String getHostSdkApiRelease() {
        String domain = SpUtils.getString(SpHelper.KEY_DOMAIN);
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        String url = "https://sdkapi." + domain + "/api/hotupdate/";
        Log.i("mender", "getHostSdkApiRelease url: " + url);
        return url;
    }

    private static String getSwitchUrl(boolean isDebug) {
        if (isDebug) {
            return MENDER_IS_OPEN_DEV;
        }
        return MENDER_IS_OPEN_PRO;
    }

    public static void isMenderOpen(boolean isDebug, ResponseCallback<IsMenderOpenEntity> responseCallback) {
        String url = makeUrl(HttpHelper.Cmd.HOTUPDATE_SWITCH, isDebug);
        Map<String, Object> params = new HashMap<>();
        // Sends a fixed version value rather than the app's own version.
        params.put("version", "1.2.3");
        HttpUtils.get(url, params, responseCallback);
    }

    /**
     * 生成具体请求的url
     *
     * @param cmd 命令
     * @return 生成的url
     */
    public static String makeUrl(Cmd cmd, boolean isDebug) {
        // Plain concatenation: hosts end with a slash and paths start without one, so a debug
        // fetch yields the dev host followed by v1/hotupdate/fetchpatch.
        return getHost(cmd, isDebug) + cmd.getPath();
    }

    public enum Cmd {

        /**
         * fetch patch
         */
        HOTUPDATE_FETCHPATCH("v1/hotupdate/fetchpatch"),

        /**
         * is mender open
         */
        HOTUPDATE_SWITCH("v1/hotupdate/switch");

        private String path;

        Cmd(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
