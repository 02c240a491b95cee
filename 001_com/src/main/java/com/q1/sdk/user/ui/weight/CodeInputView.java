/*
 * Draws a verification-code entry field as a row of maxLength boxes, with each typed character
 * centred in its own box. The view is still an EditText, so input and keyboard handling stay in
 * the base class; a LengthFilter caps the text at maxLength. onMeasure grows the view until every
 * box fits. onDraw hides the base text, paints the boxes and marks the next empty slot with the
 * focused drawable state, then paints the characters itself. Every method first asks
 * PatchProxy.proxy whether a patch handles the call, and returns at once if isSupported is true.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.user.R;
import com.q1.sdk.utils.DimensionUtils;

/**
 * 适用于验证码的自定义输入框
 */
public class CodeInputView extends EditText {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Sets both the number of boxes drawn and the length cap. readAttributes replaces it with
     * android:maxLength when that attribute is present.
     */
    public int maxLength = 6;
    public Drawable borderDrawable;
    /**
     * Box size and gap in pixels, taken from the q1_dp_35, q1_dp_40 and q1_dp_10 dimension
     * resources. readAttributes overwrites them when an AttributeSet is given.
     */
    public float borderWidth = getResources().getDimension(ResTransManager.R(DimensionUtils.getResourceId("q1_dp_35")));
    public float borderHeight = getResources().getDimension(ResTransManager.R(DimensionUtils.getResourceId("q1_dp_40")));
    public float borderSpacing = getResources().getDimension(ResTransManager.R(DimensionUtils.getResourceId("q1_dp_10")));
    /**
     * Shared scratch rectangle. drawBorders uses it as the box rectangle and drawText overwrites
     * it with glyph bounds, so each method must fill it before reading it.
     */
    public final Rect bounds = new Rect();
    /**
     * Reloaded from a resource on every onDraw, so any color a caller sets with setTextColor is
     * replaced at the next draw.
     */
    public int textColor;

    public CodeInputView(Context context) {
        super(context);
        init(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CodeInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public CodeInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * The order matters: the default drawable is set first so a borderImage attribute can replace
     * it, and the filter is applied last so it uses the final maxLength. Long-click and the cursor
     * are turned off, and the box highlight shows the input position instead.
     */
    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect, false, 2026, new Class[]{Context.class,AttributeSet.class}, void.class).isSupported) { return; }
        if (borderDrawable == null) borderDrawable = ContextCompat.getDrawable(context, R.drawable.code_input_view_border_bg);
        readAttributes(context, attrs);
        setMaxLength(maxLength);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect, false, 2028, new Class[]{Context.class,AttributeSet.class}, void.class).isSupported) { return; }
        // A view built in code has no attrs, so it keeps the field defaults.
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CodeInputView);
        maxLength = a.getInteger(R.styleable.CodeInputView_android_maxLength, maxLength);
        // The (int) cast drops fractional pixels. For example, 52.5 px becomes 52.
        borderWidth = (int) a.getDimension(R.styleable.CodeInputView_borderWidth, getResources().getDimension(ResTransManager.R(DimensionUtils.getResourceId("q1_dp_35"))));
        borderHeight = (int) a.getDimension(R.styleable.CodeInputView_borderHeight, getResources().getDimension(ResTransManager.R(DimensionUtils.getResourceId("q1_dp_40"))));
        borderSpacing = (int) a.getDimension(R.styleable.CodeInputView_borderSpacing, getResources().getDimension(ResTransManager.R(DimensionUtils.getResourceId("q1_dp_10"))));
        Drawable drawable = a.getDrawable(R.styleable.CodeInputView_borderImage);
        if (drawable != null) {
            borderDrawable = drawable;
        }
        // Returns the TypedArray to the system once every value has been copied out.
        a.recycle();
    }

    private void setMaxLength(int max) {
        if (PatchProxy.proxy(new Object[]{max}, this, patchRedirect, false, 2027, new Class[]{int.class}, void.class).isSupported) { return; }
        // A negative max removes all filters, so the text has no cap. A max of 0 installs
        // LengthFilter(0), which rejects every character.
        if (max < 0) {
            setFilters(new InputFilter[]{});
        } else {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 2029, new Class[]{int.class,int.class}, void.class).isSupported) { return; }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Each dimension only grows, never shrinks, to fit the boxes. With borderWidth 35 px,
        // borderSpacing 10 px and maxLength 6, the width becomes at least 6*35 + 10*5 = 260 px.
        if (h < borderHeight) {
            h = (int) borderHeight;
        }
        int width = (int) (borderWidth * maxLength + borderSpacing * (maxLength > 0 ? maxLength - 1 : 0));
        if (w < width) {
            w = width;
        }
        // The enlarged sizes are wrapped with the modes of the incoming specs.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(w, specWidthMode), MeasureSpec.makeMeasureSpec(h, specHeightMode));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 2030, new Class[]{Canvas.class}, void.class).isSupported) { return; }
        textColor =getResources().getColor(com.q1.sdk.R.color.color_text_common);
        // hide the default text rendering; the characters are drawn in drawText
        setTextColor(Color.TRANSPARENT);
        // The base draw runs while the text is transparent. The color is restored right after,
        // because drawText reads getPaint(), which carries this color.
        super.onDraw(canvas);
        setTextColor(textColor);
        drawBorders(canvas);
        drawText(canvas);

    }

    private void drawBorders(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 2031, new Class[]{Canvas.class}, void.class).isSupported) { return; }
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = (int) (borderWidth);
        bounds.bottom = (int) (borderHeight);
        // Records the save count so that every save made inside the loop can be undone with one
        // restoreToCount.
        int idx = canvas.getSaveCount();
        canvas.save();
        final int strLen = getEditableText().length();
        // The box at index strLen, the next empty slot, gets state_focused, and every other box
        // gets state_enabled. When the text is full, no box is focused. Translations add up: with
        // 35 px boxes and a 10 px gap, box i is drawn at x = 45*i.
        for (int i = 0; i < maxLength; i++) {
            borderDrawable.setBounds(bounds);
            if (i == strLen) {
                borderDrawable.setState(new int[] { android.R.attr.state_focused});
            } else {
                borderDrawable.setState(new int[] { android.R.attr.state_enabled});
            }
            borderDrawable.draw(canvas);
            float translatedX = bounds.right + borderSpacing;
            canvas.save();
            canvas.translate(translatedX, 0);
        }
        // Undoes every translation, so drawText starts from the view's origin.
        canvas.restoreToCount(idx);
        canvas.translate(0, 0);
    }

    /**
     * Draws the entered characters centered in their borders.
     */
    private void drawText(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 2032, new Class[]{Canvas.class}, void.class).isSupported) { return; }
        int idx = canvas.getSaveCount();
        canvas.translate(0, 0);
        int len = getEditableText().length();
        for (int i = 0; i < len; i++) {
            String mask = String.valueOf(getEditableText().charAt(i));
            TextPaint textPaint = getPaint();
            textPaint.setColor(textColor);
            textPaint.getTextBounds(mask, 0, 1, bounds);
            // The glyph's centre goes to its box's centre. For i = 2 with 35 px boxes and a 10 px
            // gap, that is 17.5 + 45*2 = 107.5 minus the glyph's centerX, truncated to an int.
            float offsetX = (int) (borderWidth / 2 + (borderWidth + borderSpacing) * i - bounds.centerX());
            // The baseline sits half the glyph height below the canvas middle, which centres
            // glyphs that rest on the baseline. Both halves use integer division.
            canvas.drawText(mask, offsetX, canvas.getHeight() / 2 + (bounds.height() / 2), textPaint);
        }
        canvas.restoreToCount(idx);
    }

}
