/*
 * Builds a password field from an inflated layout: a ClearableEditText for input and a CheckBox
 * inside a LinearLayout for the visibility toggle. A tap on the layout and a change of the box
 * both call the single ToggleListener. Focus changes and clear-icon taps on the field go to their
 * own listeners. Each listener is optional and read when its event fires, so it may be set at any
 * time after construction; while it is unset, the event is only logged as a warning.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;

/**
 * 登录密码输入框
 * 1.小眼睛切换，明文、密文
 */
public class AccountEditText extends FrameLayout {

    /**
     * Inflated from et_password; its clear icon and its focus handling come from
     * ClearableEditText.
     */
    private ClearableEditText accountEt;
    private CheckBox checkBox;
    private LinearLayout toggleLayout;

    private FocusChangeListener focusChangeListener;
    private ClearClickListener clearClickListener;
    private ToggleListener checkedChangeListener;


    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AccountEditText(Context context) {
        super(context);
        initView();
    }

    public AccountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView(){

        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.q1_user_layout_password,this,true);

        accountEt = findViewById(R.id.et_password);
        checkBox = findViewById(R.id.cb_toggle);
        toggleLayout = findViewById(R.id.ll_toggle);
        checkBox.setButtonDrawable(R.drawable.selector_up);
        // Set before the change listener is attached, so this initial state does not fire
        // onToggle.
        checkBox.setChecked(false);
        accountEt.setTextSize(13f);
        // Shows characters as typed, hiding only carriage returns; this class never changes the
        // transformation again, so switching to hidden text is left to the ToggleListener.
        accountEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // Both this click and the box's checked change lead to the same onToggle call, which
        // receives no checked state, so the listener must track visibility itself.
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkedChangeListener == null) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "AccountEditText mToggleLayout onClick(): mMyOnCheckedChangeListener is null");
                    return;
                }
                checkedChangeListener.onToggle();

            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (checkedChangeListener == null) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "AccountEditText mToggleCb onCheckedChanged(): mMyOnCheckedChangeListener is null");
                    return;
                }
                checkedChangeListener.onToggle();
            }
        });

        // 接口回调
        accountEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // ClearableEditText stores this listener instead of registering it, and calls it
                // only after updating its clear icon for the same focus change.
                if(focusChangeListener == null){
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "AccountEditText mAccountEt onFocusChange(): mMyOnFocusChangeListener is null");
                    return;
                }
                focusChangeListener.setMyOnFocusChangeListener(hasFocus);
            }
        });

        // 清除 accountET text
        accountEt.setClearOnClickListener(new ClearableEditText.ClearIconListener() {
            @Override
            public void clearOnClickListener() {
                // Reached only after ClearableEditText has already emptied the text on a lift
                // inside the icon area.
                if (clearClickListener == null) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "AccountEditText mAccountEt clearOnClickListener(): mClearOnClickListener is null");
                    return;
                }
                clearClickListener.clearOnClickListener();
            }
        });
    }

    public EditText getAccountEt(){
        return accountEt;
    }

    public CheckBox getCheckBox(){
        return checkBox;
    }

    public LinearLayout getLinearLayout(){
        return toggleLayout;
    }

    /**
     * Leading and trailing whitespace is removed, so a field holding only spaces returns an empty
     * string.
     */
    public String getText(){
        return accountEt.getText().toString().trim();
    }

    public void setClearOnClickListener(ClearClickListener clearClickListener){
        this.clearClickListener = clearClickListener;
    }

    public void setHint(CharSequence hint){
        accountEt.setHint(hint);
    }

    public void setHint(String hint){
        accountEt.setHint(hint);
    }

    public void setMyOnCheckedChangeListener(ToggleListener checkedChangeListener){
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setMyOnFocusChangeListene(FocusChangeListener focusChangeListener){

        this.focusChangeListener = focusChangeListener;
    }

    /**
     * resId is a string resource id, not a number to display.
     */
    public void setText(int resId){
        accountEt.setText(resId);
    }

    public void setText(CharSequence text){
        accountEt.setText(text);
    }

    // 眼睛转换监听接口
    public interface ToggleListener{
        void onToggle();
    }

    // 焦点转换监听借口
    public interface FocusChangeListener{
        void setMyOnFocusChangeListener(boolean hasFocus);
    }

    // 清除监听接口
    public interface ClearClickListener{
        void clearOnClickListener();
    }
}
