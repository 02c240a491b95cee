/*
 * Wraps an Android Dialog showing a spinning RotateLoading view and an optional message, built
 * from the pay loading layout with no title. Each constructor builds the dialog and starts the
 * spinner at once, and callers then use show(), setMessage() and dismiss() on it.
 */
package com.q1.sdk.pay.flow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.q1.sdk.common.ui.weight.RotateLoading;
import com.q1.sdk.pay.R;

/**
 * 加载Dialog
 */
public class LoadingDialog2 {
    /**
     * The field is static, so each new instance replaces it, and the show() and dismiss() of every
     * instance act on the most recently built dialog.
     */
    public static Dialog dialog;
    public        Context context;
    public        TextView messageView;
    public        RotateLoading spinner;

    public LoadingDialog2(Context context) {
        this.context = context;
        initDialog();
    }

    /**
     * Unlike setMessage(), this only hides the view for an empty or null message and never makes
     * it visible.
     */
    public LoadingDialog2(Context context, String msg) {
        this.context = context;
        initDialog();
        if (null != messageView) {
            messageView.setText(msg);
            if (TextUtils.isEmpty(msg)) {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.DialogTheme);
        // The no-title feature is requested before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.q1_pay_dialog_loading);
        //点击其他地方 Dialog 不退出
        dialog.setCanceledOnTouchOutside(false);
        //实例化
        spinner = dialog.findViewById(R.id.view_loading);
        messageView = dialog.findViewById(R.id.q1_loading);
        //开始
        spinner.start();
    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * An empty text hides the view. A later non-empty text makes it visible again.
     */
    public void setMessage(String msg) {
        if (null != messageView) {
            messageView.setText(msg);
            if (TextUtils.isEmpty(msg)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void show() {
        // The isShowing check skips the call when the dialog is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
