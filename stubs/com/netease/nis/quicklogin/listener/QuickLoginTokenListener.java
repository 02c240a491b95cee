// Stand-in for the YiDun one-pass login SDK's token listener (com.netease.nis.quicklogin.listener.QuickLoginTokenListener).
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String YDToken, String accessCode);

    public abstract void onGetTokenError(String YDToken, String msg);

    public void onCancelGetToken() {
    }

    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}
