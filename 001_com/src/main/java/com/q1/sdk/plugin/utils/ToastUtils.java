/*
 * Shows toasts on the context held by Q1ContextWrapper and echoes each message to the debug log.
 */
package com.q1.sdk.plugin.utils;

import android.widget.Toast;

import com.q1.common.Q1ContextWrapper;

public class ToastUtils {


    public static void show(String msg) {
        Toast.makeText(Q1ContextWrapper.getContext(), msg, Toast.LENGTH_SHORT).show();
        SDKLogUtils.d("TOAST :" + msg);

    }

    /**
     * during goes straight to Toast as its duration, so Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     * are the expected values.
     */
    public static void show(String msg, int during) {
        Toast.makeText(Q1ContextWrapper.getContext(), msg, during).show();
        SDKLogUtils.d("TOAST :" + msg);

    }

}
