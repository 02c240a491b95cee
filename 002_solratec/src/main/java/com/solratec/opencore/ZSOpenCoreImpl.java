package com.solratec.opencore;

/**
 * Core state ZSOpenSdk asks by reflection. getReInitSdk() tells whether a later permission result
 * should run the Activity setup again; this build never asks for it.
 */
public class ZSOpenCoreImpl {
    private static ZSOpenCoreImpl sInstance;

    public static synchronized ZSOpenCoreImpl getInstance() {
        if (sInstance == null) {
            sInstance = new ZSOpenCoreImpl();
        }
        return sInstance;
    }

    public Boolean getReInitSdk() {
        return false;
    }
}
