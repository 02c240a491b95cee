/*
 * Shows a centered dialog with a checkbox whose state is stored through SpUtils under one key and
 * reported on every change. init loads the stored value into isChecked and the checkbox. The
 * change listener writes each new value back and calls trackReport. Tapping the tv_close text
 * toggles the box, which runs that same listener. The iv_close icon reports the close, calls
 * PopBizUtils.closeQrCodeEffect and closes the dialog.
 */
package com.q1.sdk.common.ui;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class QrCodeDialog extends BaseDialog {
    /**
     * Mirror of the checkbox state. The change listener keeps it in step, and the tv_close toggle
     * reads it to pick the opposite value.
     */
    public boolean isChecked;
    public CheckBox mCheckBox;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_qr_code;
    }

    @Override
    public void init() {
        title("");
        shouldShowBack(false);
        shouldShowClose(false);
        Window mWindow = getWindow();
        Q1Logger.report(ReportConstants.SHOW_ANTI_FRAUD_UI, null, getTag());
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // The back key can cancel the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mWindow.setAttributes(attributes);
        mCheckBox = findViewById(R.id.checkbox);
        isChecked = SpUtils.getBoolean("q1_fzp_state");
        mCheckBox.setChecked(isChecked);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckBox.setChecked(isChecked);
                QrCodeDialog.this.isChecked = isChecked;
                SpUtils.putBoolean("q1_fzp_state", isChecked);
                trackReport(isChecked);
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the box. Saving and reporting happen in the change listener, which
                // fires because the checked value actually changes.
                if (isChecked) {
                    mCheckBox.setChecked(false);
                } else {
                    mCheckBox.setChecked(true);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.ANTIFRAUD_CLICK_CLOSE_UI, null, getTag());
                PopBizUtils.closeQrCodeEffect();
                close();
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }

    public void trackReport(boolean isSelect) {
        Map<String, Object> params = new HashMap<>();
        params.put(ReportConstants.IS_SELECT, isSelect);
        // Time is sent in whole seconds. For example, 1,700,000,000,123 ms becomes 1,700,000,000
        // through integer division before conversion.
        params.put(ReportConstants.TIME, TimeUtils.conversionTime(System.currentTimeMillis() / 1000));
        Q1Logger.report(ReportConstants.ANTIFRAUD_CLICK_WEEK_NO_SHOW, params, getTag());
    }
}
