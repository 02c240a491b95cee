/*
 * Says what caused a user page to be shown; exit strategies return one of these.
 */
package com.q1.sdk.user.source;

public enum PageSource {

    /**
     * SDK启动导致显示的界面
     */
    PAGE_FROM_SDK,

    /**
     * 游戏主动调用接口显示界面
     */
    PAGE_FROM_GAME,

    /**
     * 防沉迷导致自动弹出界面
     */
    PAGE_FROM_ADDICTION,

    /**
     * 用户中心显示界面
     */
    PAGE_FROM_USER_CENTER,

    /**
     * 自由版
     */
    PAGE_FROM_SDK_FREE
}
