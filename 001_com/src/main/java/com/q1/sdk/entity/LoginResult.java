/*
 * Extends the Result base with the logged-in UserInfo and a flag marking a channel login, which
 * stays false until setChannel is called.
 */
package com.q1.sdk.entity;

public class LoginResult extends Result {
    private UserInfo mUserInfo;
    private boolean isChannel = false;

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public boolean isChannel() {
        return isChannel;
    }

    public void setChannel(boolean channel) {
        isChannel = channel;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    @Override
    public String toString() {
        // Prints the user info and the inherited code and message; the channel flag is not
        // included.
        return "LoginResult{"
                + "mUserInfo=" + mUserInfo
                + ", mResult=" + mResult
                + ", mMessage='" + mMessage + '\''
                + '}';
    }
}
