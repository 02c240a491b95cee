package com.q1.sdk.common.constants.enums;

/**
 * Records which entry point started SDK initialization.
 */
public enum InitEnum {
    /**
     * 从 Application 初始化
     */
    FROM_APPLICATION,

    /**
     * 从 Activity 初始化
     */
    FROM_ACTIVITY
}
