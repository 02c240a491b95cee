package com.q1.sdk.ad.entity;

/**
 * STAND-IN: tracking context sent with an ad request of the union-ad module.
 */
public class AdTransInfo {
    private final String userId;
    private final CustomData customData;

    public AdTransInfo(String userId, CustomData customData) {
        this.userId = userId;
        this.customData = customData;
    }

    public static class CustomData {
        private final String appId, appChannel, appUserIdentify, deviceBrand, deviceSystem, appRoleId, serverId;
        private String extJson;

        public CustomData(String appId, String appChannel, String appUserIdentify, String deviceBrand,
                          String deviceSystem, String appRoleId, String serverId) {
            this.appId = appId;
            this.appChannel = appChannel;
            this.appUserIdentify = appUserIdentify;
            this.deviceBrand = deviceBrand;
            this.deviceSystem = deviceSystem;
            this.appRoleId = appRoleId;
            this.serverId = serverId;
        }

        public void setExtJson(String extJson) {
            this.extJson = extJson;
        }
    }
}
