/*
 * Keeps the signed-in user's UserInfo and a refresh token in a lazily created singleton. The
 * OrEmpty getters and getRefreshToken read the stored values without side effects and turn a
 * missing user or an empty field into "". isSdkLogin is true only when the stored user id is
 * non-empty. By contrast, getUserInfo and getUserId react to a missing user by asking
 * PluginManager to log out and log in again, then storing an empty UserInfo. setUserInfo ignores
 * null, so clearUserInfo is the only way to drop the stored user.
 */
package com.q1.sdk.plugin.data;

import android.text.TextUtils;

import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class UserData {
    private static UserData sInstance;

    public static UserData getInstance() {
        if (null == sInstance) {
            synchronized (UserData.class) {
                if (null == sInstance) {
                    sInstance = new UserData();
                }
            }
        }
        return sInstance;
    }

    public void clearUserInfo() {
        if (null != userInfo) {
            userInfo = null;
        }
    }

    public String getRefreshToken() {
        if (TextUtils.isEmpty(refreshToken)) {
            return "";
        }
        return refreshToken;
    }

    public String getSessionOrEmpty() {
        if (null == userInfo) {
            return "";
        }
        String session = userInfo.getSession();
        if (TextUtils.isEmpty(session)) {
            session = "";
        }
        return session;
    }

    /**
     * Goes through getUserInfo, so with no user stored this triggers the logout and login sequence
     * and returns whatever a freshly built UserInfo reports as its id.
     */
    public String getUserId() {
        return getUserInfo().getUserId();
    }

    public String getUserIdOrEmpty() {
        if (null == userInfo) {
            return "";
        }
        String userId = userInfo.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        return userId;
    }

    public UserInfo getUserInfo() {
        // No logged-in user: force a fresh login and hand back an empty placeholder meanwhile
        if (null == userInfo) {
            PluginManager.sharedInstance().logout();
            PluginManager.sharedInstance().login();
            // Once this placeholder is stored, later calls return it without repeating logout and
            // login, until setUserInfo replaces it or clearUserInfo removes it.
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public String getUserNameOrEmpty() {
        if (null == userInfo) {
            return "";
        }
        String userName = userInfo.getUserName();
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        return userName;
    }

    public boolean isSdkLogin() {
        return !TextUtils.isEmpty(getUserIdOrEmpty());
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserInfo(UserInfo userInfo) {
        if (null == userInfo) {
            SDKLogUtils.i("setUserInfo failed, userInfo is null.");
            return;
        }
        this.userInfo = userInfo;
    }

    private UserInfo userInfo;
    private String refreshToken;
}
