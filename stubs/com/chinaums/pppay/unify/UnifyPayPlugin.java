// Stand-in for the ChinaUMS unified pay SDK (com.chinaums.pppay.unify.UnifyPayPlugin): billing is not
// rebuilt; every request answers unpaid (1000, cancelled).
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {
    private static UnifyPayPlugin instance;
    private UnifyPayListener listener;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        UnifyPayListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onResult("1000", "cancelled (ChinaUMS stand-in), channel " + request.payChannel));
        }
    }
}
