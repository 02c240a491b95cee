/*
 * EditText that shows a tinted close icon as its right compound drawable while it has focus and
 * holds text, and clears the text when a touch is lifted over that icon. It registers itself as
 * its own touch, focus and text listener. Its setOnTouchListener and setOnFocusChangeListener only
 * store outside listeners, which run after its own handling. An optional ClearIconListener is told
 * after each clear.
 */
package com.q1.sdk.user.ui.weight;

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

import com.q1.sdk.R;

/**
 * 自定义带清除功能的EditText
 */
public class ClearableEditText extends EditText implements View.OnTouchListener,
        View.OnFocusChangeListener, TextWatcher{

    /**
     * Created once in initView; its own visible flag drives the touch hit test.
     */
    private Drawable clearIcon;

    private ClearIconListener clearClickListener;
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusListener;

    public ClearableEditText(Context context){
        super(context);
        initView(context);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On gaining focus the icon shows only for non-empty text; on losing focus it is always
        // hidden.
        if(hasFocus){
            setClearIconVisible(getText().length() > 0);
        }else{
            setClearIconVisible(false);
        }

        if(focusListener == null){
            return;
        }
        focusListener.onFocusChange(view, hasFocus);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changed while unfocused leaves the icon as it is; the method is final, so
        // subclasses cannot bypass this update.
        if(isFocused()){
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {


            int x = (int) event.getX();
            // The hit zone is the icon width left of the right padding: with width 600, right
            // padding 20 and a 48-pixel icon, x above 532 counts. Every event in the zone is
            // consumed, but only ACTION_UP clears, and the outer touch listener never sees these
            // events.
            if(clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()){
                if (event.getAction() == MotionEvent.ACTION_UP){
                    setError(null);
                    setText("");
                    if (clearClickListener != null) {
                        clearClickListener.clearOnClickListener();
                    }
                }
                return true;
            }
        if(touchListener != null){
            return touchListener.onTouch(view, event);
        }

        return false;
    }

    public  void setClearOnClickListener(ClearIconListener listener){
        clearClickListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        focusListener = focusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){

        final Drawable source = ContextCompat.getDrawable(context, R.mipmap.bc_common_icon_ed_close);
        final Drawable wrap = DrawableCompat.wrap(source);
        // Tinted with the hint color read at construction; later hint color changes do not retint
        // it.
        DrawableCompat.setTint(wrap, getCurrentHintTextColor());
        clearIcon = wrap;
        clearIcon.setBounds(0,0,clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);

        // The super versions are called because the overrides below would only store this view as
        // the outer listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);

        setBackground(null);
    }
    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisible(visible, false);
        // getCompoundDrawables returns left, top, right, bottom; only the right slot is replaced,
        // so the other drawables are kept.
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(
                compoundDrawables[0],
                compoundDrawables[1],
                visible ? clearIcon : null,
                compoundDrawables[3]
        );
    }

    public interface ClearIconListener {
        void clearOnClickListener();
    }
}
