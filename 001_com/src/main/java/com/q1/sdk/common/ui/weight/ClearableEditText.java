/*
 * An EditText that shows a tinted clear icon at its right edge while it has focus and holds text,
 * and empties itself when that icon is tapped. The view registers itself as its own touch, focus
 * and text listener in init, so the overridden setOnTouchListener and setOnFocusChangeListener
 * only store outside listeners, which its own callbacks call afterwards. Focus and text changes
 * both drive setClearIconVisible, which swaps the right compound drawable. onTouch reads the
 * icon's visibility to decide whether a tap clears the text and notifies mClearOnClickListener.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.R;

public class ClearableEditText extends EditText implements
        View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {
    /**
     * Passed to the PatchProxy.proxy check at the top of methods here; when that check reports
     * isSupported, the method returns early, or returns the proxy's result, instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Called only after a tap on the visible icon has emptied the text; may stay null.
     */
    public ClearOnClickListener mClearOnClickListener;
    /**
     * 清除图标
     */
    public Drawable mClearTextIcon;
    /**
     * Outside focus listener; onFocusChange calls it only after it has updated the icon.
     */
    public OnFocusChangeListener mOnFocusChangeListener;
    /**
     * Outside touch listener; onTouch passes it only events that land outside the visible clear
     * icon.
     */
    public OnTouchListener mOnTouchListener;

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1377, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The icon is tinted with the current hint colour and given bounds of its intrinsic size,
        // because setCompoundDrawables draws with the bounds the drawable already has.
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.bc_common_icon_ed_close);
        drawable =  DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, getCurrentHintTextColor());
        mClearTextIcon = drawable;
        mClearTextIcon.setBounds(0, 0, mClearTextIcon.getIntrinsicWidth(), mClearTextIcon
                .getIntrinsicHeight());
        setClearIconVisible(false);
        // The super setters are needed here: this class overrides both to only store a listener,
        // so calling them plainly would never register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setBackground(null);
    }

    /**
     * 设置清除图标显示与隐藏
     */
    private void setClearIconVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1381, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // setVisible records the state that onTouch later checks with isVisible; left, top and
        // bottom drawables are kept and only the right slot (index 2) changes.
        mClearTextIcon.setVisible(visible, false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], visible ?
                mClearTextIcon : null, compoundDrawables[3]);
    }

    @Override
    public void afterTextChanged(Editable text) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1378, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hasFocus) {
            // On gaining focus the icon shows only if text already exists, e.g. a field prefilled
            // with "abc" shows it, an empty one does not.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        // 外面也设置了焦点改变的监听，不要覆盖掉。
        if (mOnFocusChangeListener == null) {
            return;
        }
        mOnFocusChangeListener.onFocusChange(view, hasFocus);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1380, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Text set while unfocused, for example from code, leaves the icon hidden; onFocusChange
        // decides once focus arrives.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }

    }

    /**
     * ClearButton被触摸了，就清除文本。
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 1379, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        // The icon is hit when x lies right of width - paddingRight - iconWidth, e.g. width 600,
        // padding 20, icon 40 gives x > 540; the vertical position is not checked.
        int x = (int) event.getX();
        if (mClearTextIcon.isVisible() && x > getWidth()
                - getPaddingRight() - mClearTextIcon.getIntrinsicWidth()) {
            // Only ACTION_UP clears, but down and move events inside the icon area are still
            // consumed by returning true, so the EditText's own touch handling does not run for
            // them.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                // Emptying the text triggers onTextChanged, which hides the icon while the field
                // stays focused.
                setText("");
                if (mClearOnClickListener == null) {
                    return true;
                }

                mClearOnClickListener.clearOnClickListener();
            }
            return true;
        }
        // 不是清除按钮中:
        // 不过有时我们想给他设置OnTouch监听的。
        if (mOnTouchListener != null) {
            return mOnTouchListener.onTouch(view, event);
        }
        return false;
    }

    public void setClearOnClickListener(ClearOnClickListener clearOnClickListener) {
        this.mClearOnClickListener = clearOnClickListener;
    }

    public interface ClearOnClickListener {
        void clearOnClickListener();
    }

    /**
     * Stores the listener instead of registering it, so outside code cannot displace the listener
     * installed in init.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }
}
