package com.q1.sdk.common.ui.manager;

/**
 * A window that UIManager shows, hides and releases.
 */
public interface BaseUIFun {

    void show();

    void hide();

    boolean isShowing();

    /**
     * Closes the window for good.
     */
    void release();

    /**
     * The page id used by the analytics reports.
     */
    String getPageId();
}
