package com.q1.sdk.user;

/**
 * Constants class to expose information about the current build.
 */
public final class BuildInfo {
    public static final int INVALID_ID = -1;

    /**
     * DEBUG is a compile-time constant, so branches guarded by it are removed from this release
     * build.
     */
    public static final boolean DEBUG  = false;

    public static final String  BUILD_TYPE = "release";
    public static final String  LIBRARY_PACKAGE_NAME = "com.q1.sdk.user";
    public static final String FLAVOR = "";
}

/**
 * Build flags:
 * DEBUG : {false}
 * BUILD_TYPE : {release}
 * FLAVOR : {}
 */
