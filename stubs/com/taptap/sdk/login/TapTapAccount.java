// Stand-in for the TapTap login SDK's account (com.taptap.sdk.login.TapTapAccount).
package com.taptap.sdk.login;

public class TapTapAccount {
    private final AccessToken accessToken;

    public TapTapAccount(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
