/*
 * Carries a styled tip text and an int colour value for it. The setter keeps the given
 * SpannableStringBuilder, which is mutable, so later edits by any holder show up here.
 */
package com.q1.sdk.user.entity;

import android.text.SpannableStringBuilder;

public class CaptchaEngineBean {
    public SpannableStringBuilder tipText;
    public int tipTextResColor;

    public SpannableStringBuilder getTipText() {
        return tipText;
    }

    public int getTipTextResColor() {
        return tipTextResColor;
    }

    public void setTipText(SpannableStringBuilder tipText) {
        this.tipText = tipText;
    }

    public void setTipTextResColor(int tipTextResColor) {
        this.tipTextResColor = tipTextResColor;
    }
}
