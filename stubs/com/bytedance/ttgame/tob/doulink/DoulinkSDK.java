// Stand-in for the DouYin account-link SDK (com.bytedance.ttgame.tob.doulink.DoulinkSDK): the DouYin app is
// not here, so the authorization alert is not shown (false) and its callback never runs.
package com.bytedance.ttgame.tob.doulink;

import android.content.Context;

public class DoulinkSDK {
    public interface OAuthCallback {
        void onResult(boolean agree, String extraJson);
    }

    public static boolean showOAuthAlert(Context context, String extraJson, OAuthCallback callback) {
        return false;
    }

    public static void handleOAuthResult(Context context, boolean canNext) {
    }
}
