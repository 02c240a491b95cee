/*
 * Shows the privacy policy page from the shared privacy layout and reports its display and each
 * button press under the privacy log tag. The outcome goes to an optional PrivacyPolicyCallback.
 * Agreeing releases this window and then calls onAgreed. Refusing leaves this page up and opens
 * PrivacyConfirmationDialog with the same callback, so the decision goes on there.
 */
package com.q1.sdk.common.ui;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.ProtocolTextView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * The privacy policy as a channel build shows it (Q1PlatformSDK.showChannelPrivacyPolicy): the
 * same page as PrivacyPolicyDialog, closed under its own window; agreeing never starts a login.
 */
public class ChannelPrivacyPolicyDialog extends BaseDialog {

    public final PrivacyPolicyCallback callback;

    public ChannelPrivacyPolicyDialog(PrivacyPolicyCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutResId() {
        // The layout is looked up by its name through ResUtils, not through an R constant.
        return ResUtils.getLayout("dialog_privacy_policy");
    }

    @Override
    public void init() {
        title(R.string.q1_common_agreement_privacy_policy);
        // Hides the title bar's back button, so the agree and refuse buttons are the page's own
        // exits.
        shouldShowBack(false);
        Q1Logger.report(ReportConstants.SHOW_FIRST_PRI_UI, null, getTag());
        ProtocolTextView view = (ProtocolTextView) findViewById(ResUtils.getId("tv_protocol"));
        view.updateTextContent(getContext(), 5);
        findViewById(R.id.btn_agree_bc_pr03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PRI_CLICK_AGREEMENT_AGREE, null, getTag());
                // The window is released before onAgreed runs, so the callback acts with this page
                // already closed.
                UIManager.getInstance().release(CommonUIWindow.ChannelPrivacyPolicyDialog);
                if (callback != null) {
                    callback.onAgreed();
                }
            }
        });
        findViewById(R.id.btn_refuse_bc_pr02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PRI_CLICK_AGREEMENT_REFUSE, null, getTag());
                // The callback, which may be null, is passed on as the window argument of the
                // confirmation page.
                UIManager.getInstance().show(CommonUIWindow.PrivacyConfirmationDialog, callback);
            }
        });
    }

    @Override
    public Q1Tag getTag() {
        // Uses the same tag as Q1PrivacyObject; the three reports in init read it through
        // getTag().
        return Q1Object.Q1PrivacyObject.getTag();
    }

    @Override
    public String getPageId() {
        return "CPR";
    }
}
