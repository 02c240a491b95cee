package com.q1.sdk.common.entity;

import java.util.List;

/**
 * Hot-fix part of the developer config: the devices ("brand_model") that get no patch.
 */
public class HotFixConfig {

    public List<String> deviceBlackList;
}
