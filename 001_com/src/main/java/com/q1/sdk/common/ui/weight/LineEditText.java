/*
 * A FrameLayout that inflates a layout holding a ClearableEditText and wraps it with a hint taken
 * from attributes, text and hint setters, and two listener hooks. Focus changes on the edit text
 * are fanned out to each MyOnFocusChangeListener added through setMyOnFocusChangeListene. Taps on
 * the clear icon are forwarded to this view's own ClearOnClickListener. Each constructor creates
 * the listener set and an empty hint before calling init, since init may overwrite hint and the
 * focus callback iterates the set.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.video.VideoHelper;

import java.util.HashSet;

public class LineEditText extends FrameLayout {
    /**
     * Passed to the PatchProxy.proxy check at the top of methods here; when it reports
     * isSupported, the method returns early, or returns the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in init from the inflated layout; the text and hint methods dereference it.
     */
    public ClearableEditText mEditText;
    /**
     * A HashSet, so adding the same listener twice keeps one entry, and the call order among
     * listeners is unspecified.
     */
    public HashSet<MyOnFocusChangeListener> listenerList;
    public String hint;
    /**
     * Read at each clear tap rather than captured in init, so it can be set or replaced at any
     * time.
     */
    public ClearOnClickListener mClearOnClickListener;


    public LineEditText(Context context) {
        super(context);
        listenerList = new HashSet<>();
        hint = "";
        init(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenerList = new HashSet<>();
        hint = "";
        init(context, attrs);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listenerList = new HashSet<>();
        hint = "";
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1390, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        String namespace = "http://schemas.android.com/apk/res-auto";
        // hint_text is first read as a resource reference in the res-auto namespace, giving -1
        // when it is absent or attrs is null. A positive id is resolved with getString; otherwise
        // the styled attribute is read, and TypedArray.getString yields null when the attribute is
        // missing, so hint can end up null.
        int resourceID = attrs != null ? attrs.getAttributeResourceValue(namespace, "hint_text", -1) : -1;
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "init resourceID:" + resourceID);
        if (resourceID > 0) {
            hint = getResources().getString(resourceID);
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "init hint:" + hint);
        } else {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs,
                        R.styleable.LineEditText);
                hint = a.getString(R.styleable.LineEditText_hint_text);
                a.recycle();
            }
        }

        // attachToRoot true adds the inflated views as children of this layout, so findViewById
        // here finds et_line; that view must be a ClearableEditText, or the assignment throws
        // ClassCastException.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_line_edit, this, true);
        mEditText = findViewById(R.id.et_line);
        mEditText.setTextSize(14);
        // Setting this transformation replaces any transformation the inflated layout gave the
        // field.
        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mEditText.setHint(hint);
        //实名认证视频模式下，身份证号和姓名输入框使用单独的样式
        if (VideoHelper.isShowAuthenticationVideo() && (getContext().getString(R.string.q1_enter_id_card).equals(hint)
                || getContext().getString(R.string.q1_enter_real_name).equals(hint))) {
            mEditText.setHintTextColor(Color.parseColor("#777777"));
            Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.authentication_edit_text_color);
            mEditText.setBackground(drawable1);
        }
        // Goes through ClearableEditText's overriding setter, so it is stored and called after the
        // clear-icon update rather than replacing it.
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1397, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                for (MyOnFocusChangeListener listener : LineEditText.this.listenerList) {
                    // Each registered listener receives hasFocus as its showPart argument.
                    listener.setMyOnFocusChangeListener(hasFocus);
                }
            }
        });
        mEditText.setClearOnClickListener(new ClearableEditText.ClearOnClickListener() {
            @Override
            public void clearOnClickListener() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1398, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The inner clear callback is always installed, but it forwards only when an
                // outside listener has been set.
                if (mClearOnClickListener == null) {
                    return;
                }
                mClearOnClickListener.clearOnClickListener();
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1393, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the current content as a plain String.
        return mEditText.getText().toString();
    }

    public void setClearOnClickListener(ClearOnClickListener clearOnClickListener) {
        this.mClearOnClickListener = clearOnClickListener;
    }

    public void setHint(CharSequence hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 1392, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mEditText.setHint(hint);
    }

    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 1394, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mEditText.setHint(hint);
    }

    public void setMyOnFocusChangeListene(MyOnFocusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1391, new Class[]{MyOnFocusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listenerList.add(listener);
    }

    public void setText(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 1395, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Loads the text from a string resource id.
        mEditText.setText(resid);
    }

    public void setText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1396, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mEditText.setText(text);
    }

    public interface ClearOnClickListener {
        void clearOnClickListener();
    }

    public interface MyOnFocusChangeListener {
        void setMyOnFocusChangeListener(boolean showPart);
    }


}
