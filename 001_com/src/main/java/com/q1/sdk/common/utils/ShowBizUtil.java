/*
 * Shows prompt dialogs. `showTipDialog` builds a two-button dialog with localized confirm and
 * cancel labels and forwards only the confirm click to the caller. `showTipConfirmDialog` shows a
 * single-button `ConfirmDialog`.
 */
package com.q1.sdk.common.utils;

import android.view.View;

import com.q1.sdk.common.ui.ConfirmAndCancelDialog;
import com.q1.sdk.common.ui.ConfirmDialog;
import com.q1.sdk.core.R;

public class ShowBizUtil {

    public static void showTipDialog(String msg, final OnDialogListener onDialogListener) {
        String confirm = ResUtils.getString(R.string.q1_confirm);
        String cancer = ResUtils.getString(R.string.q1_cancel);
        // The listener may be null, and a cancel click is dropped here, so the listener's
        // `onCancelClick` is never called from this dialog.
        new ConfirmAndCancelDialog(msg, confirm, cancer, true, new ConfirmAndCancelDialog.OnConfirmAndCancelClickListener() {
            @Override
            public void onConfirmClick(View v) {
                if (onDialogListener != null) {
                    onDialogListener.onConfirmClick(v);
                }
            }

            @Override
            public void onCancelClick(View v) {

            }
        }).show();
    }


    public static void showTipConfirmDialog(String msg, final ConfirmDialog.OnConfirmListener onConfirmListener) {
        new ConfirmDialog(msg, onConfirmListener).show();
    }

    /**
     * This no-op base lets callers override only the callbacks they need.
     */
    public static class OnDialogListener implements ConfirmAndCancelDialog.OnConfirmAndCancelClickListener {

        @Override
        public void onConfirmClick(View v) {

        }

        @Override
        public void onCancelClick(View v) {

        }
    }
}
