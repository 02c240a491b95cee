/*
 * Base for device-info beans, holding a JSONObject that toJSONObject returns as the same instance
 * rather than a new one.
 */
package com.q1.sdk.common.utils.device;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseBean implements Serializable {
    public JSONObject jsonObject = new JSONObject();

    public String isEmpty(String value) {
        return TextUtils.isEmpty(value) ? "unknown" : value;
    }

    /**
     * Only null becomes "unknown" here; an empty sequence stays empty, unlike the String overload,
     * which also maps "" to "unknown".
     */
    public String isEmpty(  CharSequence value) {
        if (value == null) {
            return "unknown";
        }
        return value.toString();
    }

    public JSONObject toJSONObject() {
        return jsonObject;
    }
}
