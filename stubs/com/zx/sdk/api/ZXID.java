// Stand-in for the ZX device-id SDK's id entity (com.zx.sdk.api.ZXID).
package com.zx.sdk.api;

import org.json.JSONObject;

public class ZXID {
    private String value;
    private String openid;
    private long expiredTime;
    private JSONObject aids;

    public ZXID(String value, String openid, long expiredTime, JSONObject aids) {
        this.value = value;
        this.openid = openid;
        this.expiredTime = expiredTime;
        this.aids = aids;
    }

    public String getValue() {
        return value;
    }

    public String getOpenid() {
        return openid;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public JSONObject getAids() {
        return aids;
    }
}
