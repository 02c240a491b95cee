/*
 * Shows text through one shared Toast, created on first use from the context given to init, so
 * init must run before the first makeText; each new message replaces the text of that same toast.
 */
package com.q1.mender.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Context sContext;
    private static Toast sToast;

    private static Toast getToast() {
        if (sToast == null) {
            sToast = Toast.makeText(sContext, "", Toast.LENGTH_SHORT);
        }

        return sToast;
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static void makeText(int resId) {
        Toast toast = getToast();
        toast.setText(resId);
        toast.show();
    }

    public static void makeText(String text) {
        Toast toast = getToast();
        toast.setText(text);
        toast.show();
    }

}
