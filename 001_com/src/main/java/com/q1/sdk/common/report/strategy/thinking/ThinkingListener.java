package com.q1.sdk.common.report.strategy.thinking;

/**
 * Told when a Thinking strategy has built its SDK instance.
 */
public interface ThinkingListener {
    void onInitSuc();
}
