/*
 * Shows a one-button tip dialog whose text is the one given at construction or, when that text is
 * null or empty, the default auth tip string. Confirming releases the dialog's window through
 * UIManager.
 */
package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * Tells the player why the SDK cannot go on (no domain, config error, real-name tip). Without a
 * text it shows the default tip.
 */
public class AuthTipDialog extends BaseSmallDialog {

    public String mTip;

    public AuthTipDialog() {
        // The no-argument form leaves mTip null, which init turns into the default tip.
        this(null);
    }

    public AuthTipDialog(String tip) {
        super();
        this.mTip = tip;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_auth_tip;
    }

    @Override
    public String getPageId() {
        return "AT";
    }

    @Override
    public void init() {
        TextView tipTv = (TextView) findViewById(R.id.tv_tip);
        tipTv.setText(TextUtils.isEmpty(mTip) ? ResUtils.getString(R.string.q1_auth_tip) : mTip);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes by releasing this dialog's CommonUIWindow key through UIManager, the same
                // manager that shows it, rather than by dismissing the view directly.
                UIManager.getInstance().release(CommonUIWindow.AuthTipDialog);
            }
        });
    }
}
