package com.q1.sdk.apm.report;

import android.os.Build;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The public properties of every APM event: the base data the SDK put in (SDK version, region,
 * uuid, domain, ad ids) and the device, less the blacklisted names.
 */
public class Properties {
    private static final String[] BASE_KEYS = {"q1sdkVer", "isOverSea", "uuid", "domain", "RADID", "RSID"};

    public static Object getParam(String key) {
        return ReportDataManager.getInstance().getData(key);
    }

    /** Never holds null values. */
    public static Map<String, Object> getPublicProperties() {
        Map<String, Object> map = new HashMap<>();
        for (String key : BASE_KEYS) {
            Object value = getParam(key);
            if (value != null) map.put(key, value);
        }
        map.put("os", "android");
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("model", Build.MODEL);
        map.put("brand", Build.BRAND);
        for (String key : PropertiesManager.getInstance().getBlackProperties()) {
            map.remove(key);
        }
        return map;
    }

    public static JSONObject getJsonPublicProperties() {
        return new JSONObject(getPublicProperties());
    }
}
