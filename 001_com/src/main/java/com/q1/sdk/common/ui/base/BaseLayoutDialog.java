/*
 * Dialog base that tells the layout listener registered in ViewLayoutManager each time a dialog is
 * shown. Only exact PermissionDialog and LoadingDialog instances are left out.
 */
package com.q1.sdk.common.ui.base;

import android.app.Dialog;
import android.content.Context;

import com.q1.sdk.common.ui.LoadingDialog;
import com.q1.sdk.common.ui.PermissionDialog;
import com.q1.sdk.common.ui.ViewLayoutManager;

public abstract class BaseLayoutDialog extends Dialog {
    
    public BaseLayoutDialog(Context context) {
        super(context);
    }

    public BaseLayoutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    
    public BaseLayoutDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        // Permission and loading dialogs are not reported to the layout listener
        if(PermissionDialog.class.equals(this.getClass()) || LoadingDialog.class.equals(this.getClass())) {
            return;
        }
        // No listener may be registered, and in that case showing the dialog reports nothing.
        IViewLayoutChangeListener viewLayoutChangeListener = ViewLayoutManager.getInstance().getViewLayoutChangeListener();
        if(viewLayoutChangeListener != null) {
            viewLayoutChangeListener.onDialogShow();
        }
    }
}
