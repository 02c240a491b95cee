/*
 * Reads the JSON held under the "urlConfig" property, parses it once and caches it, then answers
 * endpoint lookups from it. getUrlIp reads the top-level "ip_url" value. The other getters
 * lower-case the current server type from ZSDataCache, pick the nested object with that name and
 * read one key from it: a main key or its "2" counterpart. Each getter returns an empty string
 * when the config, the section or the key is missing or empty, so callers must check for "" rather
 * than null.
 */
package com.solratec.util;

import android.text.TextUtils;
import android.util.Log;

import com.solratec.opencore.ZSApplication;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSProperties;
import com.solratec.zslog.ZSActionType;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainUtil {

    /**
     * Set only after a successful parse; while the property is empty or malformed it stays null,
     * so every getConfig call reads and parses the property again.
     */
    private static JSONObject configObj;

    private static String Tag = "DomainUtil";

    public static JSONObject getConfig() {
        JSONObject obj = null;
        if (configObj != null) {
            obj = configObj;
        } else {
            String urlConfigStr = ZSProperties.getValue(ZSApplication.getApp(), "urlConfig", ZSActionType.initApplication);
            if (TextUtils.isEmpty(urlConfigStr)) {
                Log.e(Tag, "urlConfig init error");
            } else {
                try {
                    obj = new JSONObject(urlConfigStr);
                    configObj = obj;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    public static String getUrlIp() {
        // This local shadows the static cache but holds the same object, or null.
        JSONObject configObj = getConfig();
        String ip_url = "";
        if (configObj != null) {
            ip_url = configObj.optString("ip_url");
        }
        return ip_url;
    }

    public static String getTouFangDomainName() {
        String serverType = ZSDataCache.getInstance().getServerType();
        JSONObject configObj = getConfig();
        String key = serverType.toLowerCase();
        if (configObj != null) {
            // Example: server type "Prod" gives key "prod"; with config
            // {"prod":{"toufangapi":"x"}} this returns "x", while a config lacking "prod" or its
            // "toufangapi" entry returns "".
            String URL_DOMAIN = configObj.optJSONObject(key) == null ? "" : configObj.optJSONObject(key).optString("toufangapi");
            if (!TextUtils.isEmpty(URL_DOMAIN)) {
                return URL_DOMAIN;
            }
        }
        return "";
    }

    public static String getBeiyongTouFangDomainName() {
        String serverType = ZSDataCache.getInstance().getServerType();
        JSONObject configObj = getConfig();
        String key = serverType.toLowerCase();
        if (configObj != null) {
            // Same section lookup as getTouFangDomainName, reading the "toufangapi2" key; no error
            // is logged when it is absent.
            String URL_DOMAIN = configObj.optJSONObject(key) == null ? "" : configObj.optJSONObject(key).optString("toufangapi2");
            if (!TextUtils.isEmpty(URL_DOMAIN)) {
                return URL_DOMAIN;
            }
        }
        return "";
    }

    public static String getDomainName() {
        String serverType = ZSDataCache.getInstance().getServerType();
        JSONObject configObj = getConfig();
        String key = serverType.toLowerCase();
        if (configObj != null) {
            String URL_DOMAIN = configObj.optJSONObject(key) == null ? "" : configObj.optJSONObject(key).optString("api");
            if (!TextUtils.isEmpty(URL_DOMAIN)) {
                return URL_DOMAIN;
            }
        }
        // Unlike the toufangapi getters, an empty result is logged as an error before "" is
        // returned.
        Log.e(Tag, "getDomainName error");
        return "";
    }

    public static String getDomainNameBeyong() {
        String serverType = ZSDataCache.getInstance().getServerType();
        JSONObject configObj = getConfig();
        String key = serverType.toLowerCase();
        if (configObj != null) {
            // Reads "api2" from the same section that getDomainName reads "api" from.
            String URL_DOMAIN = configObj.optJSONObject(key) == null ? "" : configObj.optJSONObject(key).optString("api2");
            if (!TextUtils.isEmpty(URL_DOMAIN)) {
                return URL_DOMAIN;
            }
        }
        Log.e(Tag, "getDomainNameBeyong error");
        return "";
    }

    public static String getTokenDomainName() {
        String serverType = ZSDataCache.getInstance().getServerType();
        JSONObject configObj = getConfig();
        String key = serverType.toLowerCase();
        if (configObj != null) {
            // Reads the "oauth" key from the server-type section; "oauth2" is read by
            // getTokenDomainNameBeiyong below.
            String URL_DOMAIN = configObj.optJSONObject(key) == null ? "" : configObj.optJSONObject(key).optString("oauth");
            if (!TextUtils.isEmpty(URL_DOMAIN)) {
                return URL_DOMAIN;
            }
        }
        Log.e(Tag, "getTokenDomainName error");
        return "";
    }

    public static String getTokenDomainNameBeiyong() {
        String serverType = ZSDataCache.getInstance().getServerType();
        JSONObject configObj = getConfig();
        String key = serverType.toLowerCase();
        if (configObj != null) {
            String URL_DOMAIN = configObj.optJSONObject(key) == null ? "" : configObj.optJSONObject(key).optString("oauth2");
            if (!TextUtils.isEmpty(URL_DOMAIN)) {
                return URL_DOMAIN;
            }
        }
        Log.e(Tag, "getTokenDomainNameBeiyong error");
        return "";
    }
}
