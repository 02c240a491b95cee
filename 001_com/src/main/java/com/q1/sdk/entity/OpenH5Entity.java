/*
 * Options for opening an H5 page: a referer tag, a direction, a full-screen flag and a window size
 * type. They are stored in public fields with matching accessors, and no values are checked.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class OpenH5Entity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String referer; // 来源标记
    /**
     * Plain int with no range enforced here; its meaning is set by the code that reads it.
     */
    public int direction; // H5游戏方向
    public boolean isFullScreen; // 全屏标记
    public int windowType; // H5窗口大小类型

    public int getDirection() {
        return direction;
    }

    public String getReferer() {
        return referer;
    }

    public int getWindowType() {
        return windowType;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }
}
