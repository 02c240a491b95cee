package com.solratec.listener;

/**
 * Result of a permission request.
 */
public interface IZSPermissionListener {
    void onPermissionsGranted(int requestCode, String... permission);

    void onPermissionsDenied(int requestCode, String... permission);
}
