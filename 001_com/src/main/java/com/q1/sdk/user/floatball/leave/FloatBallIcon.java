/*
 * Holds the settings for one icon drawn with the float ball: a size, a bitmap, where it is
 * anchored, a margin and a visibility flag. The shorter constructors chain down to the
 * four-argument one, which fills in LEFT_TOP and a zero margin. The Anchor enum turns each
 * placement into a combined Gravity value.
 */
package com.q1.sdk.user.floatball.leave;

import android.graphics.Bitmap;
import android.view.Gravity;

/**
 * @Desc: 浮动球图标
 */
public class FloatBallIcon {

    public int size;
    public Bitmap icon;
    public Anchor anchor;
    public int margin = 0;
    public boolean visible = true;

    /**
     * Defaults to the LEFT_TOP anchor, margin 0 and visible true.
     */
    public FloatBallIcon(int size, Bitmap icon) {
        this(size, icon, Anchor.LEFT_TOP);
    }

    public FloatBallIcon(int size, Bitmap icon, Anchor anchor) {
        this(size, icon, anchor, 0);
    }

    public FloatBallIcon(int size, Bitmap icon, Anchor anchor, int margin) {
        super();
        this.size = size;
        this.icon = icon;
        this.anchor = anchor;
        this.margin = margin;
    }

    /**
     * Margin keeps its field initializer of 0 here, because this constructor does not set it.
     */
    public FloatBallIcon(int size, Bitmap icon, Anchor anchor, boolean visible) {
        super();
        this.size = size;
        this.icon = icon;
        this.anchor = anchor;
        this.visible = visible;
    }

    public FloatBallIcon(int size, Bitmap icon, Anchor anchor, int margin, boolean visible) {
        super();
        this.size = size;
        this.icon = icon;
        this.anchor = anchor;
        this.margin = margin;
        this.visible = visible;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Each constant ORs one horizontal and one vertical Gravity flag. For example, RIGHT_CENTER is
     * Gravity.RIGHT | Gravity.CENTER_VERTICAL, which can be used directly as a layout gravity.
     */
    public enum Anchor {
        LEFT_TOP(Gravity.LEFT | Gravity.TOP),
        LEFT_CENTER(Gravity.LEFT | Gravity.CENTER_VERTICAL),
        LEFT_BOTTOM(Gravity.LEFT | Gravity.BOTTOM),
        RIGHT_TOP(Gravity.RIGHT | Gravity.TOP),
        RIGHT_CENTER(Gravity.RIGHT | Gravity.CENTER_VERTICAL),
        RIGHT_BOTTOM(Gravity.RIGHT | Gravity.BOTTOM);

        public int gravity;

        Anchor(int gravity) {
            this.gravity = gravity;
        }

        public int getGravity() {
            return gravity;
        }
    }
}
