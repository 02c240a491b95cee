/*
 * Spinner dialog that starts its RotateLoading animation in init and stops it when the window
 * detaches. Back and outside taps close it.
 */
package com.q1.sdk.common.ui;

import android.util.Log;

import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.weight.RotateLoading;
import com.q1.sdk.core.R;

public class LoadingDialog extends BaseDialog {
    public RotateLoading mRotateLoading;

    public LoadingDialog() {
        super();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void init() {
        mRotateLoading = (RotateLoading) findViewById(R.id.view_loading);
        mRotateLoading.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The guard keeps detach from stopping a spinner that is already stopped.
        if (mRotateLoading.isStart()) {
            mRotateLoading.stop();
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void show() {
        super.show();
        Log.w("Q1SDK_SDK", "YSoul LoadingDialog = show");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.w("Q1SDK_SDK", "YSoul LoadingDialog = dismiss");
    }
}
