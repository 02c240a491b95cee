package com.q1.sdk.user.ui.weight.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The numeric keyboard of the real-name dialogs (keyboard_view in their layouts); the keys come
 * from R.xml.keyboard_number_portrait / _landscape, set by NumberKeyboardHelper.
 */
public class AuthenticationKeyBoard extends KeyboardView {

    public AuthenticationKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthenticationKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
