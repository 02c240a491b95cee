package com.q1.sdk.common.utils.emulator.config;

/**
 * How a check's value is compared with its target (rule codes: see EmulatorItemChecker.handleRule).
 */
public class CheckRule {

    public int rule;
    public Object target;

    public CheckRule(int rule, Object target) {
        this.rule = rule;
        this.target = target;
    }

    @Override
    public String toString() {
        return "CheckRule{rule=" + rule + ", target=" + target + "}";
    }
}
