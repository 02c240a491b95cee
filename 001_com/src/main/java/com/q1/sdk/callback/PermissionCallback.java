package com.q1.sdk.callback;

/**
 * Result of one permission request, by permission name.
 */
public interface PermissionCallback {

    void onPermissionGranted(String permission);

    void onPermissionDenied(String permission);

    void onPermissionDeniedPermanently(String permission);
}
