/*
 * Records whether a mobile number is bound and what that number is. The two fields are set
 * independently, so nothing ties a false flag to a null mobile.
 */
package com.q1.sdk.user.entity;

public class BindingEntity {
    public boolean isBindMobile;
    public String mobile;

    public String getMobile() {
        return mobile;
    }

    public boolean isBindMobile() {
        return isBindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        isBindMobile = bindMobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
