/*
 * Chooses one ExitStrategy when it is constructed, based on the page source that LoginContext
 * holds at that moment, and then forwards each login-window button or lifecycle event to that
 * strategy. The page source is read only once, so the controller keeps the same strategy even if
 * LoginContext changes later. Some forwarding methods call strategy methods with different names:
 * onCancel calls onShown, onRetry calls logout and onResume calls resetLogin.
 */
package com.q1.sdk.user.source.exit;

import android.widget.TextView;

import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.source.PageSource;

/**
* 根据登录窗口界面按钮点击策略来源选择不同的逻辑
* Purpose 管理策略
*/
public class PageController {
    /**
     * Public and not final. It is assigned once in the constructor, and every method below
     * dereferences it.
     */
    public ExitStrategy strategy;

    /**
     * 构造方法
     */
    public PageController() {
        // The page source must already be set in LoginContext for this window before the
        // controller is built.
        PageSource pageFrom = LoginContext.getInstance().getPageFrom();

        switch (pageFrom) {
            case PAGE_FROM_ADDICTION:
                strategy = new AddictionExitStrategy();
                break;
            case PAGE_FROM_SDK:
                strategy = new SdkPageStrategy();
                break;

            case PAGE_FROM_SDK_FREE:
                strategy = new SdkFreePageStrategy();
                break;

            case PAGE_FROM_GAME:
                strategy = new GameExitStrategy();
                break;

            case PAGE_FROM_USER_CENTER:
                strategy = new UserCenterPageStrategy();
                break;

            // Any other page source leaves strategy null, so the delegating methods need one of
            // the five sources above.
            default:
                break;
        }
    }

    /**
     * 是否是用户中心页面
     * @return 是否是用户中心页面
     */
    public boolean isUserCenterPage() {
        // Asks the chosen strategy for its source instead of re-reading LoginContext. For example,
        // UserCenterPageStrategy returns PAGE_FROM_USER_CENTER here.
        return PageSource.PAGE_FROM_USER_CENTER.equals(strategy.getPageSource());
    }

    /**
     * 通知游戏
     */
    public void onSwitchAccount() {
        strategy.refreshToken();
    }

    /**
     * 显示主按钮文本内容
     * @param primaryButton 主要按钮
     */
    public void setPrimaryButtonText(TextView primaryButton) {
        strategy.setAuthText(primaryButton);
    }

    /**
     * 显示更新界面
     * @param textView 按钮
     */
    public void onUpgradeShown(TextView textView) {
        strategy.showUpgradeUi(textView);
    }

    /**
     * 退出
     */
    public void onRetry() {
        strategy.logout();
    }

    /**
     * 释放界面
     */
    public void onDismissed() {
        strategy.releaseUi();
    }

    /**
     * 展示默认按钮文本
     * @param textView 按钮
     */
    public void applyDefaultText(TextView textView) {
        strategy.hideView(textView);
    }

    /**
     * 展示其他按钮
     * @param textView 按钮
     */
    public void applyExtraText(TextView textView) {
        strategy.showView(textView);
    }

    /**
     * 登录窗口主动释放
     */
    public void onCancel() {
        strategy.onShown();
    }

    /**
     * 点击按钮策略
     */
    public void onNextClick() {
        strategy.onNextTimeClicked();
    }

    /**
     * 重置登录
     */
    public void onResume() {
        strategy.resetLogin();
    }
}
