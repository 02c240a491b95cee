/*
 * First privacy-policy screen: on init it reports its display, resets the stored check and agree
 * flags to false, and updates the protocol text. Agreeing releases this window, calls
 * callback.onAgreed and, when isInnerShow is 1, starts login through PluginManager. Refusing opens
 * PrivacyConfirmationDialog with the same callback, and that dialog makes the final choice between
 * going back and refusing.
 */
package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.ProtocolTextView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.PluginManager;

public class PrivacyPolicyDialog extends BaseDialog {

    public static final String TAG = PrivacyPolicyDialog.class.getSimpleName();

    /**
     * Passed on unchanged to PrivacyConfirmationDialog on refusal, so both dialogs report to the
     * same receiver; it may be null.
     */
    public final PrivacyPolicyCallback callback;
    /**
     * Only the value 1 triggers login after agreement; any other value just closes the dialog.
     */
    public int isInnerShow;//表示是否由内部显示的，还是玩家手动显示的

    public PrivacyPolicyDialog(PrivacyPolicyCallback callback, int isInnerShow) {
        this.callback = callback;
        this.isInnerShow = isInnerShow;
    }

    @Override
    public int getLayoutResId() {
        return ResUtils.getLayout("dialog_privacy_policy");
    }

    @Override
    public void init() {
        title(R.string.q1_common_agreement_privacy_policy);
        shouldShowBack(false);
        Q1Logger.report(ReportConstants.SHOW_FIRST_PRI_UI, null, getTag());

        // The flags are reset each time init runs, so reopening the dialog starts from a
        // not-agreed state.
        CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
        CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);

        // The view is looked up by resource name and cast, so the layout must declare tv_protocol
        // as a ProtocolTextView or the cast throws.
        ProtocolTextView view = (ProtocolTextView) findViewById(ResUtils.getId("tv_protocol"));
        String content = view.getText().toString();
        if (!TextUtils.isEmpty(content) || !content.contains(ResUtils.getString(R.string.q1_wj_tip))) {
            view.updateTextContent(getContext(), 5);
        }
        findViewById(R.id.btn_agree_bc_pr03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PRI_CLICK_AGREEMENT_AGREE, null, getTag());
                Q1LogUtils.d(getTag(), "首次同意协议:");

                // The window is released before the callback and the login run.
                UIManager.getInstance().release(CommonUIWindow.PrivacyPolicyDialog);

                if (callback != null) {
                    callback.onAgreed();
                }
                // Login starts only after callback.onAgreed has returned.
                if (isInnerShow == 1) {
                    PluginManager.sharedInstance().login();
                }
            }
        });
        findViewById(R.id.btn_refuse_bc_pr02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PRI_CLICK_AGREEMENT_REFUSE, null, getTag());
                // This dialog stays registered while the confirmation is shown, because the
                // confirmation's cancel button releases only itself.
                UIManager.getInstance().show(CommonUIWindow.PrivacyConfirmationDialog, callback);
            }
        });
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }


    @Override
    public String getPageId() {
        return "PR";
    }
}
