package com.q1.sdk.common.utils.emulator.config;

/**
 * One emulator check: which probe (type), its score and rule, and the value the probe found.
 */
public class CheckItem {

    public String itemName;
    public Integer type;
    public int score;
    public CheckRule checkRule;
    public Object value;

    public CheckItem(String itemName, Integer type) {
        this.itemName = itemName;
        this.type = type;
    }
}
