/*
 * Carries a permission request through a short-lived activity: requestPermission packs the
 * permission names and the request code into the intent, onCreate sends them to the system, and
 * onRequestPermissionsResult passes the answer on and closes the activity.
 */
package com.obvifen.base_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A see-through activity that asks the system for permissions and hands the answer to
 * PermissionCallback, so a request works from any context.
 */
public class PermissionActivityBaselib extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_REQUEST_CODE = "requestCode";

    public static void requestPermission(Context context, String[] permissions, int requestCode) {
        Intent intent = new Intent(context, PermissionActivityBaselib.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        // A context that is not an activity has no task to start into, so the new-task flag is
        // needed or starting the activity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a recreated activity does not send the same request a second
        // time.
        if (savedInstanceState == null) {
            // Without the code extra the request code is 0.
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
                    getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is passed so PermissionCallback can check the rationale state while it is
        // still alive, which is why finish comes after.
        PermissionCallback.getPermissions(this, requestCode, permissions, grantResults);
        finish();
    }
}
