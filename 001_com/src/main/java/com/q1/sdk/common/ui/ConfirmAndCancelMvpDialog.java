/*
 * Adapts ConfirmAndCancelDialog to UIManager. A Boolean argument, with null meaning false, sets
 * autoDismiss, and closing releases the shared window key instead of dismissing the view.
 */
package com.q1.sdk.common.ui;

import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;

/**
 * The confirm-and-cancel dialog as a window of UIManager (CommonUIWindow.ConfirmAndCancelDialog):
 * it closes through UIManager.
 */
public class ConfirmAndCancelMvpDialog extends ConfirmAndCancelDialog {

    public ConfirmAndCancelMvpDialog(String msg, String confirmText, String cancelText, Boolean autoDismiss,
                                     OnConfirmAndCancelClickListener listener) {
        // Unboxes without risk of a null pointer: null counts as no auto-dismiss.
        super(msg, confirmText, cancelText, autoDismiss != null && autoDismiss, listener);
    }

    @Override
    protected void close() {
        UIManager.getInstance().release(CommonUIWindow.ConfirmAndCancelDialog);
    }
}
