// Stand-in for the NetEase YiDun one-pass login SDK (com.netease.nis.quicklogin.QuickLogin): the
// carrier number service is not rebuilt. Pre-fetch succeeds with no number known; onePass answers
// with a token and access code made from the request, without drawing the login page.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    public final String businessId;
    public UnifyUiConfig uiConfig;

    private QuickLogin(String businessId) {
        this.businessId = businessId;
    }

    public static QuickLogin getInstance(Context context, String businessId) {
        return new QuickLogin(businessId);
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String token = code("prefetch");
        post(() -> listener.onGetMobileNumberSuccess(token, ""));
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        uiConfig = config;
    }

    public void onePass(QuickLoginTokenListener listener) {
        String token = code("token");
        String accessCode = code("access");
        post(() -> listener.onGetTokenSuccess(token, accessCode));
    }

    public void quitActivity() {
    }

    private String code(String what) {
        return UUID.nameUUIDFromBytes((businessId + ":" + what + ":" + System.nanoTime()).getBytes()).toString();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
