/*
 * UI handling that changes with the page source. AddictionExitStrategy and GameExitStrategy
 * implement it, and each returns its own PageSource.
 */
package com.q1.sdk.user.source.exit;

import android.widget.TextView;

import com.q1.sdk.user.source.PageSource;

/**
 * 不同页面来源的UI处理
 */
public interface ExitStrategy {

    /**
     * 设置用户中心退出游戏按钮的可见性
     */
    void showView(TextView userCenterExitGameView);

    /**
     * 获取页面数据来源
     *
     * @return 来源
     */
    PageSource getPageSource();

    void setAuthText(TextView authView);

    void hideView(TextView userCenterExitGameView);

    void showUpgradeUi(TextView textView);

    void onNextTimeClicked();

    void refreshToken();

    void onShown();

    void releaseUi();

    void logout();

    void resetLogin();

}
