/*
 * Shows a message with two buttons whose texts come from the constructor, and passes each press to
 * an optional listener. When autoDismiss is set, a press first closes the dialog through close()
 * and then calls the listener; otherwise the dialog stays open and the listener decides what
 * happens. Subclasses change how the dialog closes by overriding close().
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.core.R;

/**
 * A message with confirm and cancel buttons. With autoDismiss, either button also closes it.
 */
public class ConfirmAndCancelDialog extends BaseSmallDialog {

    public String mMsg;
    public String mConfirmText;
    public String mCancelText;
    public boolean mAutoDismiss;
    public OnConfirmAndCancelClickListener mListener;

    public ConfirmAndCancelDialog(String msg, String confirmText, String cancelText, boolean autoDismiss,
                                  OnConfirmAndCancelClickListener listener) {
        super();
        this.mMsg = msg;
        this.mConfirmText = confirmText;
        this.mCancelText = cancelText;
        this.mAutoDismiss = autoDismiss;
        this.mListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_confirm_and_cancel;
    }

    @Override
    public String getPageId() {
        return "CC";
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_msg)).setText(mMsg);
        TextView confirm = (TextView) findViewById(R.id.btn_confirm);
        TextView cancel = (TextView) findViewById(R.id.btn_cancel);
        confirm.setText(mConfirmText);
        cancel.setText(mCancelText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes before the listener is told, so the listener runs with the dialog
                // already closing.
                if (mAutoDismiss) {
                    close();
                }
                if (mListener != null) {
                    mListener.onConfirmClick(v);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAutoDismiss) {
                    close();
                }
                if (mListener != null) {
                    mListener.onCancelClick(v);
                }
            }
        });
    }

    /**
     * Closes this dialog after a click.
     */
    protected void close() {
        // Plain dismiss by default; ConfirmAndCancelMvpDialog overrides this to release through
        // UIManager instead.
        dismiss();
    }

    /**
     * Both methods receive the button view that was clicked.
     */
    public interface OnConfirmAndCancelClickListener {
        void onConfirmClick(View v);

        void onCancelClick(View v);
    }
}
