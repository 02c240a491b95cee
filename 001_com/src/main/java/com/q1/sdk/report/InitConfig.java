package com.q1.sdk.report;

/**
 * Where one analytics project reports: its app id and its server url.
 */
public class InitConfig {
    public String appId;
    public String serverUrl;

    public InitConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }
}
