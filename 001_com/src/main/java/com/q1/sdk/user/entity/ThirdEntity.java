package com.q1.sdk.user.entity;

/**
 * A third-party token: the WeChat OAuth reply (access_token, openid) or the TapTap token
 * (access_token = kid, mac_key, client_id) that the login use case reads back.
 */
public class ThirdEntity {
    public String access_token;
    public String openid;
    public String mac_key;
    public String client_id;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getMac_key() {
        return mac_key;
    }

    public void setMac_key(String mac_key) {
        this.mac_key = mac_key;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
