/*
 * Shows a message with a single confirm button; a press dismisses the dialog and then calls the
 * optional listener with the clicked view.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.core.R;

/**
 * A message with one confirm button; confirming closes it and tells the listener.
 */
public class ConfirmDialog extends BaseSmallDialog {

    public String mMsg;
    public OnConfirmListener mListener;

    public ConfirmDialog(String msg, OnConfirmListener listener) {
        super();
        this.mMsg = msg;
        this.mListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public String getPageId() {
        return "CF";
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_msg)).setText(mMsg);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always closes, before the listener is called and whatever the listener then
                // does; unlike ConfirmAndCancelDialog there is no autoDismiss switch.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick(v);
                }
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirmClick(View view);
    }
}
