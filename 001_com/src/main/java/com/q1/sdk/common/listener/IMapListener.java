package com.q1.sdk.common.listener;

/**
 * Result of opening a map app for navigation.
 */
public interface IMapListener {

    void onJsonMapSuc(String msg);

    void onJsonMapFail();

    void onNoInstallMap(String msg);
}
