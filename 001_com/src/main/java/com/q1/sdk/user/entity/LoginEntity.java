/*
 * Holds two token strings, a real name, a mobile and a list of RetrieveAccountEntity entries, with
 * a getter and setter for each. There is no constructor logic, so every field stays null until it
 * is set.
 */
package com.q1.sdk.user.entity;

import java.util.List;

public class LoginEntity {
    public String refreshToken;
    public String accessToken;
    public String realName;
    public String mobile;

    /**
     * Stored by reference and not copied, so the caller and this object share one list.
     */
    public List<RetrieveAccountEntity> accountList;

    public String getAccessToken() {
        return accessToken;
    }

    public List<RetrieveAccountEntity> getAccountList() {
        return accountList;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealName() {
        return realName;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountList(List<RetrieveAccountEntity> accountList) {
        this.accountList = accountList;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String toString() {
        // Prints the tokens, real name and mobile, but not accountList, so the list's contents
        // never show up in this text.
        return "LoginEntity{" +
                "refreshToken='" + refreshToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", realName='" + realName + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
