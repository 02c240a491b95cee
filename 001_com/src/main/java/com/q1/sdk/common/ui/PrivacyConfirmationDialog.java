/*
 * Second step of the privacy flow, opened when the player refuses the policy: cancelling backs
 * out, while confirming makes the refusal final. Confirming clears the stored privacy flags,
 * reports the refusal, closes after a short pause and then either hands control to the callback or
 * exits through DeviceUseCase.
 */
package com.q1.sdk.common.ui;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

public class PrivacyConfirmationDialog extends BaseSmallDialog {


    /**
     * Receives the final refusal; when it is null, confirming exits instead.
     */
    public PrivacyPolicyCallback callback;

    public PrivacyConfirmationDialog(PrivacyPolicyCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutResId() {
        return ResUtils.getLayout("dialog_privacy_confirmation");
    }

    @Override
    public void init() {
        title(ResTransManager.R(R.string.q1_common_agreement_privacy_policy));
        // The back arrow is hidden, so the two buttons decide the outcome.
        shouldShowBack(false);
        Q1Logger.report(ReportConstants.SHOW_CONFIRM_PRIVACY_POLICY_UI, null, getTag());
        findViewById(R.id.btn_cancel_bc_ep02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PRI_CLICK_AGREEMENT_CANCEL, null, getTag());
                // Cancel releases only this window; PrivacyPolicyDialog opened it without
                // releasing itself.
                UIManager.getInstance().release(CommonUIWindow.PrivacyConfirmationDialog);
            }
        });
        findViewById(R.id.btn_ok_bc_ep03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set to false before exit or the callback runs, so the stored
                // state already reads as not agreed.
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
                ReportApi.action("privacyNotAgree").target(ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();
                CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);
                try {
                    //短暂等待后再关闭弹窗
                    Thread.sleep(500);
                    dismiss();
                } catch (Exception ignore) {
                }

                // With no callback the refusal ends the app through DeviceUseCase.exit();
                // otherwise callback.onRefused decides what happens.
                if (callback == null)
                    CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                else
                    callback.onRefused();
            }
        });
    }

    @Override
    public Q1Tag getTag() {
        // Uses the same privacy tag as PrivacyPolicyDialog, so both dialogs report under one tag.
        return Q1Object.Q1PrivacyObject.getTag();
    }

    @Override
    public boolean isUploadSdkActions() {
        return false;
    }

    @Override
    public String getPageId() {
        return "EP";
    }
}
