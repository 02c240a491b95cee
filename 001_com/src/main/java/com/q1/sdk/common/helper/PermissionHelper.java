/*
 * Builds an application-details settings intent for this package and starts it, doing nothing for
 * a null context; the Activity overload only casts and delegates.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the player grants permissions by hand.
 */
public class PermissionHelper {

    public static void gotoPermission(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity needs a new task, so
        // application or service contexts get FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoPermission(Activity activity) {
        gotoPermission((Context) activity);
    }
}
