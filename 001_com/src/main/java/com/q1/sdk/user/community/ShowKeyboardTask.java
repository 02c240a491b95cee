/*
 * UI-thread task from JsEventHandler that looks up the ed_view field in the fragment's layout and
 * has the helper show the soft keyboard for it.
 */
package com.q1.sdk.user.community;

import android.widget.EditText;

import com.q1.sdk.user.R;

class ShowKeyboardTask implements Runnable {
    final JsEventHandler jsEventHandler;

    ShowKeyboardTask(JsEventHandler jsEventHandler) {
        this.jsEventHandler = jsEventHandler;
    }

    @Override
    public void run() {
        WebFragment fragment = jsEventHandler.handler.fragment;
        jsEventHandler.handler.helper.showSoftInputFromWindow((EditText) fragment.findViewById(R.id.ed_view));
    }

}
