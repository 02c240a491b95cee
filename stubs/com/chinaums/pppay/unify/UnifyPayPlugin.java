// Stand-in for the ChinaUMS unified pay SDK (com.chinaums.pppay.unify.UnifyPayPlugin): billing is not
// rebuilt; every request answers unpaid (1000, cancelled). Keeps each request's channel and data in `orders` for a
// reader.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UnifyPayPlugin {
    public static final List<String> orders = new ArrayList<>();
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
        orders.add(request.payChannel + " " + request.payData);
        UnifyPayListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onResult("1000", "cancelled (ChinaUMS stand-in), channel " + request.payChannel));
        }
    }
}
