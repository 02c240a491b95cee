package com.q1.sdk.entity;

/**
 * Session and refresh token handed to an H5 page as JSON.
 */
public class UserSessionInfo {
    private String refreshToken;
    private String session;

    public UserSessionInfo(String refreshToken, String session) {
        this.refreshToken = refreshToken;
        this.session = session;
    }
}
