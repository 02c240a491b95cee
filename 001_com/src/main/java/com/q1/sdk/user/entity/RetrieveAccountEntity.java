/*
 * Holds one account entry as public fields with getters and setters: user id, user name, last
 * login time and date, login type and a password string. Its toString may be replaced by the patch
 * proxy.
 */
package com.q1.sdk.user.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class RetrieveAccountEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String userID;
    public String userName;
    /**
     * The login time and date are both kept as the strings that were set. Nothing here parses or
     * combines them.
     */
    public String lastLoginTime;
    public String lastLoginDate;
    public int loginType;
    /**
     * Held as plain text in a public field and returned unchanged by getPwd. toString leaves it
     * out, so printing the object does not show it.
     */
    public String pwd;

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Robust hotfix hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 318, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // userID is printed without quotes even though it is a String, unlike userName and the two
        // login strings.
        return "RetrieveAccountEntity{" +
                "userID=" + userID +
                ", userName='" + userName + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", lastLoginDate='" + lastLoginDate + '\'' +
                ", loginType=" + loginType +
                '}';
    }
}
