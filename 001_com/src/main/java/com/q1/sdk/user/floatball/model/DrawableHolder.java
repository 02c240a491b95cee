/*
 * An abstract holder that keeps a Drawable for subclasses to render in draw.
 */
package com.q1.sdk.user.floatball.model;

import android.graphics.drawable.Drawable;

public abstract class DrawableHolder {

    public Drawable drawable;

    public DrawableHolder(Drawable drawable) {
        this.drawable = drawable;
    }

    public abstract void draw();
}
