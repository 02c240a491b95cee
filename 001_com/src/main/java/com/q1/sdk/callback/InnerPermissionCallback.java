package com.q1.sdk.callback;

import java.util.List;

/**
 * Result of a permission request over several permissions.
 */
public interface InnerPermissionCallback {

    void onPermissionGranted(List<String> permissions);

    void onPermissionDenied(List<String> permissions);

    void onPermissionDeniedPermanently(List<String> permissions);
}
