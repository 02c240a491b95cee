package com.q1.sdk.common.utils.emulator.config;

import java.util.List;

/**
 * Thresholds and brand lists of the emulator check.
 */
public class CustomConfig {

    /**
     * A total score at or above this counts as an emulator.
     */
    public int scoreLine;
    public float physicsScreenSize;
    public boolean useNewFun;
    public List<String> brands;
    public List<String> brandsWithNoTab;
    public List<String> brandsBlackList;
}
