/*
 * Contract of the manager that shows, hides and releases SDK windows by their UIWindow key. The
 * extra forms of show pass one or two values on to the window.
 */
package com.q1.sdk.common.ui.manager;

/**
 * The stack of SDK windows, keyed by UIWindow.
 */
public interface IUIManager {

    void back();

    BaseUIFun getTopUI();

    boolean hide(UIWindow uiWindow);

    void hideAll();

    boolean hideTopUI();

    void release(UIWindow uiWindow);

    void releaseALl();

    void releaseTopUI();

    void show(UIWindow uiWindow);

    <V> void show(UIWindow uiWindow, V t);

    <V> void show(UIWindow uiWindow, V t, V args);

    void showAll();

    int size();
}
