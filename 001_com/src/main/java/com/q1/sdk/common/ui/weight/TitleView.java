/*
 * Builds the title bar in code from three text views in a RelativeLayout: back at the left edge,
 * the title centred, and close at the right edge, with the side views centred vertically and a
 * minimum height of 44 dp. The close view starts hidden, while the back and title views start
 * visible. Dialogs change texts, sizes, visibility and click listeners through the setters, which
 * act on the views made in the constructor.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the SDK dialogs: back on the left, title in the middle, close on the right (shown
 * only when a dialog asks for it with showClose).
 */
public class TitleView extends RelativeLayout {

    private final TextView mBackView;
    private final TextView mTitleView;
    private final TextView mCloseView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(8);
        mBackView = newText(context, "<", 20);
        mBackView.setPadding(padding, padding, padding, padding);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(mBackView, backParams);

        mTitleView = newText(context, "", 17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);

        mCloseView = newText(context, "\u00D7", 20);
        mCloseView.setPadding(padding, padding, padding, padding);
        mCloseView.setVisibility(GONE);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(CENTER_VERTICAL);
        addView(mCloseView, closeParams);
        setMinimumHeight(dp(44));
    }

    private TextView newText(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        // Sizes are in sp, so they follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel; for example, 44 dp at
        // density 1.33 gives 58.52 + 0.5 = 59.02, so 59 px, where plain truncation would give 58.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitleTextSize(int sizeSp) {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void showTitle(boolean show) {
        mTitleView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The boxed form treats null as hidden.
     */
    public void showTitle(Boolean show) {
        showTitle(show != null && show);
    }

    public void showBack(boolean show) {
        mBackView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showClose(boolean show) {
        mCloseView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBackIcon(int resId) {
        // Clears the "<" text so that only the drawable shows as the icon.
        mBackView.setText("");
        mBackView.setBackgroundResource(resId);
    }

    public void setCloseText(int resId) {
        // Replaces the × glyph with a string resource.
        mCloseView.setText(resId);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBackView.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }
}
