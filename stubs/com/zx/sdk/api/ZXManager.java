// Stand-in for the ZX device-id SDK's entry point (com.zx.sdk.api.ZXManager): the id service is not rebuilt.
package com.zx.sdk.api;

public class ZXManager {
    public static ZXApi newSDK(String appId) {
        return new ZXApi(appId);
    }
}
