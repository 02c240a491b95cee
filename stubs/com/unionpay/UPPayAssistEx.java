// Stand-in for the UnionPay pay SDK (com.unionpay.UPPayAssistEx): billing is not rebuilt; a payment
// answers the activity's result with pay_result "cancel" (unpaid). Keeps each transaction number it is given in
// `orders` for a reader.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UPPayAssistEx {
    public static final List<String> orders = new ArrayList<>();
    public static final int REQUEST_CODE = 10;

    public static boolean checkWalletInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.unionpay", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        orders.add(tn);
        Intent data = new Intent().putExtra("pay_result", "cancel");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return 0;
    }
}
