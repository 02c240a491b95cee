/*
 * Queued onto the UI thread by showKeyboard; it finds the activity's ed_view EditText and asks
 * JSBizHelper to show the soft keyboard for it.
 */
package com.q1.sdk.common.webview;

import android.widget.EditText;

import com.q1.sdk.core.R;

public class ShowKeyboardRunnable implements Runnable {
    public final H5JsInterface jsInterface;

    public ShowKeyboardRunnable(H5JsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        EditText keyboardEditText = (EditText) jsInterface.handler.activity.findViewById(R.id.ed_view);
        jsInterface.handler.jsBizHelper.showSoftInputFromWindow(keyboardEditText);
    }
}
