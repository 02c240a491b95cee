/*
 * Wraps one runtime permission request in a builder: with creates it for an activity, and the
 * setters fill in the callback, request code and permission list. request then asks the system
 * only for permissions not yet held. The activity must forward its onRequestPermissionsResult and
 * onActivityResult calls here, and a matching request code makes report re-check the list and call
 * the callback. Before API 23 no permission counts as missing, so request reports granted at once.
 */
package com.solratec.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request for one request code. Permissions already granted are not asked
 * again; the result goes to the callback as granted (all held) or denied (those still missing).
 */
public class PermissionsUtil {
    private final Activity mActivity;
    private IPermissionsCallback mCallback;
    private int mRequestCode;
    /**
     * Starts empty so that missing() and report() work if permissions is never called; an empty
     * list reports granted.
     */
    private String[] mPermissions = new String[0];

    public interface IPermissionsCallback {
        void onPermissionsGranted(int requestCode, String... permission);

        void onPermissionsDenied(int requestCode, String... permission);
    }

    private PermissionsUtil(Activity activity) {
        mActivity = activity;
    }

    public static PermissionsUtil with(Activity activity) {
        return new PermissionsUtil(activity);
    }

    public PermissionsUtil setCallBack(IPermissionsCallback callback) {
        mCallback = callback;
        return this;
    }

    public PermissionsUtil requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionsUtil permissions(String[] permissions) {
        mPermissions = permissions;
        return this;
    }

    public PermissionsUtil request() {
        List<String> missing = missing();
        // With nothing missing, no system dialog is shown and the callback hears the result
        // synchronously.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            report();
        } else {
            mActivity.requestPermissions(missing.toArray(new String[0]), mRequestCode);
        }
        return this;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant results passed in are ignored; report reads the current permission state
        // again.
        if (requestCode == mRequestCode) {
            report();
        }
    }

    /**
     * Coming back from a settings page started with this request code re-checks the permissions.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mRequestCode) {
            report();
        }
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void report() {
        // Without a callback the result is dropped, so setCallBack must be called before request.
        if (mCallback == null) {
            return;
        }
        List<String> missing = missing();
        if (missing.isEmpty()) {
            mCallback.onPermissionsGranted(mRequestCode, mPermissions);
        } else {
            mCallback.onPermissionsDenied(mRequestCode, missing.toArray(new String[0]));
        }
    }
}
