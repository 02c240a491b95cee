package com.q1.sdk.user.antiaddiction;

import android.widget.TextView;

/**
 * 防沉迷策略
 */
public interface AntiAddictionPolicy {

    /**
     * 应用防沉迷规则
     */
    void applyPolicy();

    /**
     * 显示实名提示
     */
    void showRealNameTip(TextView textView, String title2);
}
