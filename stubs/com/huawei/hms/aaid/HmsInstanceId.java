// Stand-in for HMS push's token service (com.huawei.hms.aaid.HmsInstanceId): HMS Core is not on this
// machine, so no token is issued and getToken throws ApiException.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core is not available (stand-in): no push token for " + appId);
    }

    public void deleteToken(String appId, String scope) throws ApiException {
    }
}
