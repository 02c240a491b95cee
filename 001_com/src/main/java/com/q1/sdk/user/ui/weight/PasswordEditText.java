/*
 * A password field built from an inflated layout that holds a clearable text field and a
 * visibility toggle. Checking the box masks the text and unchecking shows it. Focus changes and
 * clear-icon taps from the inner field are passed on to optional listeners set through setters.
 * The remaining methods pass hints, text and checked state through to the inner views.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.q1.sdk.user.R;

public class PasswordEditText extends FrameLayout {

    public ClearableEditText editText;
    public CheckBox toggleBox;
    public FocusChangeListener focusListener;
    public OnClearClickListener clearListener;

    public PasswordEditText(Context context) {
        super(context);
        initView();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaches the layout to this frame; both ids must exist in it, or the calls that follow
        // throw NullPointerException.
        LayoutInflater.from(getContext()).inflate(R.layout.q1_user_layout_password, this, true);
        editText = findViewById(R.id.et_password);
        editText.setTextSize(13f);
        toggleBox = findViewById(R.id.cb_toggle);
        toggleBox.setButtonDrawable(R.drawable.selector_toggle);
        toggleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editText.setTransformationMethod(isChecked ? PasswordTransformationMethod
                        .getInstance() : HideReturnsTransformationMethod.getInstance());
                // Puts the caret after the last character once the transformation changes.
                editText.setSelection(editText.getText().toString().length());
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Listeners may be unset; a null listener turns focus changes and clear taps into
                // no-ops.
                if (focusListener != null) {
                    focusListener.setMyOnFocusChangeListener(hasFocus);
                }
            }
        });

        editText.setClearOnClickListener(new ClearableEditText.ClearIconListener() {
            @Override
            public void clearOnClickListener() {
                if (clearListener == null) {
                    return;
                }
                clearListener.clearOnClickListener();
            }
        });


    }

    public void reset() {
        toggleBox.setChecked(false);
        // Set explicitly because setChecked(false) fires no change callback when the box is
        // already unchecked.
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    public CheckBox getCheckBox() {
        return toggleBox;
    }

    public EditText getPasswordEt() {
        return editText;
    }

    public String getText() {
        // Returns the content with leading and trailing whitespace removed.
        return editText.getText().toString().trim();
    }

    public void setChecked(boolean checked) {
        toggleBox.setChecked(checked);
    }

    public void setClearOnClickListener(OnClearClickListener clearOnClickListener) {
        clearListener = clearOnClickListener;
    }


    public interface OnClearClickListener {
        void clearOnClickListener();
    }


    public void setHint(CharSequence text) {
        editText.setHint(text);
    }

    public void setHint(String text) {
        editText.setHint(text);
    }

    public interface FocusChangeListener {
        void setMyOnFocusChangeListener(boolean hasFocus);
    }

    /**
     * Replaces any earlier focus listener; passing null stops the forwarding.
     */
    public void setMyOnFocusChangeListene(FocusChangeListener listener) {
        focusListener = listener;
    }

    public void setText(int resId) {
        editText.setText(resId);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public interface Action {
        void perform();
    }

}
