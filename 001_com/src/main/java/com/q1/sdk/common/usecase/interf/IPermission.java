/*
 * Contract for the SDK's runtime permissions. The has* methods query the current grant state. The
 * request* methods come in two forms: one takes an Activity and an InnerPermissionCallback, and
 * the other, the ...IfNeed form, takes a description text, a PermissionCallback and a force flag.
 * The host must forward the activity's result callbacks through the two result methods.
 */
package com.q1.sdk.common.usecase.interf;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;

/**
 * Runtime permissions of the SDK.
 */
public interface IPermission {

    boolean hasCameraPermission();

    boolean hasNotificationPermission();

    /**
     * Varargs, so one call can take several permissions at once.
     */
    boolean hasPermission(String... permissions);

    boolean hasPhoneStatePermission();

    boolean hasRecordAudioPermission();

    boolean hasRefusalPermission(String... permissions);

    boolean hasSdcardPermission();

    boolean hasSdcardReadPermission();

    boolean hasSdcardWritePermission();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Same signature as Activity.onRequestPermissionsResult, so the host activity can forward its
     * arguments unchanged.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Unlike requestPermissions, which returns void, the camera and sdcard requests return a
     * boolean.
     */
    boolean requestCameraPermission(Activity activity, InnerPermissionCallback callback);

    void requestCameraPermissionIfNeed(String permissionDescript, PermissionCallback callback, boolean force);

    void requestNotificationIfNeed(String permissionDescript, PermissionCallback callback, boolean force);

    void requestPermissions(Activity activity, String permissionDescript, String[] permissions, InnerPermissionCallback callback);

    void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback callback);

    void requestReadPhoneStatePermissionIfNeed(String permissionDescript, PermissionCallback callback, boolean force);

    void requestRecordPermissionIfNeed(String permissionDescript, PermissionCallback callback, boolean force);

    boolean requestSdcardPermission(Activity activity, InnerPermissionCallback callback);

    void requestSdcardPermissionIfNeed(String permissionDescript, PermissionCallback callback, boolean force);
}
