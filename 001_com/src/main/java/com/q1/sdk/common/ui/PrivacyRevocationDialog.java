/*
 * Shows a small confirmation dialog for withdrawing privacy consent and turns each of its two
 * buttons into a privacy outcome. The cancel button keeps consent by calling the caller's
 * onAgreed, then releases the dialog. The confirm button clears the stored privacy flags, asks
 * listeners to close the user center, tracks the refusal, calls onRefused, releases the dialog and
 * finishes the host activity. It then shows the privacy policy dialog again, and that dialog's
 * answers go to PrivacyContext.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.view.View;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;
import com.q1.sdk.core.module.privacy.PrivacyContext;

/**
 * @Description: 隐私撤销弹框
 */
public class PrivacyRevocationDialog extends BaseSmallDialog {

    /**
     * Optional; both buttons skip it when it is null.
     */
    public final PrivacyPolicyCallback callback;
    /**
     * Host activity, finished when the user confirms the revocation.
     */
    public Activity mActivity;

    public PrivacyRevocationDialog(Activity context, PrivacyPolicyCallback callback) {
        super(context);
        this.callback = callback;
        this.mActivity = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_privacy_revocation;
    }

    @Override
    public void init() {

        findViewById(R.id.btn_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAgreed();
                }
                UIManager.getInstance().release(CommonUIWindow.PrivacyRevocationDialog);

            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the checked and the agreed flags are cleared, so later reads of
                // PrivacyRepository see the policy as neither checked nor accepted.
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
                CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);
                // Posts true on the closeUserCenter channel so that subscribers can shut the user
                // center once consent is withdrawn.
                LiveDataBus.get().with(BusForeverConstant.User.closeUserCenter).setValue(true);
                ReportApi.action("privacyNotAgree")
                        .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START)
                        .track();

                if (callback != null) {
                    callback.onRefused();
                }
                UIManager.getInstance().release(CommonUIWindow.PrivacyRevocationDialog);
                // 拒绝关闭游戏
                if(mActivity != null){
                    mActivity.finish();
                }
                // 弹出新隐私协议
                UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, new PrivacyPolicyCallback() {
                    @Override
                    public void onAgreed() {
                        PrivacyContext.getInstance().onAgreed();

                    }

                    @Override
                    public void onRefused() {
                        PrivacyContext.getInstance().onRefused();
                    }
                }, 1);

            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }
}
