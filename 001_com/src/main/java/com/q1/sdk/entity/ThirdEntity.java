/*
 * Plain mutable holder for a third-party platform's client id and token, plus the tapAchievement
 * and enableToast flags. It has no constructor logic or validation: unset strings stay null, unset
 * flags stay false, and each setter simply overwrites the stored value.
 */
package com.q1.sdk.entity;

/**
 * TAP 或 其他三方平台使用不同字段名的数据结构
 */

public class ThirdEntity {

    private String clientId;
    private String clientToken;
    private boolean tapAchievement;
    private boolean enableToast;

    public String getClientId() {
        return clientId;
    }

    public String getClientToken() {
        return clientToken;
    }

    public boolean isEnableToast() {
        return enableToast;
    }

    public boolean isTapAchievement() {
        return tapAchievement;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public void setEnableToast(boolean enableToast) {
        this.enableToast = enableToast;
    }

    public void setTapAchievement(boolean tapAchievement) {
        this.tapAchievement = tapAchievement;
    }
}
