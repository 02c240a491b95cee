/*
 * Shows a help dialog that either displays the configured customer-service contact text with
 * tappable links or offers a button that opens customer service. The title comes from a string
 * resource unless a non-empty custom title was passed in. Both init and the click handler defer to
 * PatchProxy first when it reports the call as supported.
 */
package com.q1.sdk.user.ui;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.login2.LoginFlowController;

public class AccountContactDialog extends BaseDialog {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Empty by default, so the no-argument constructor keeps the resource title.
     */
    public String customTitle = "";

    public AccountContactDialog(){}
    public AccountContactDialog(String title){
        this.customTitle = title;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_encounter_preblems;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        title(R.string.q1_need_help);
        // Applied after the resource title so that a non-empty custom title replaces it, while a
        // null or empty one leaves the resource title in place.
        if(!TextUtils.isEmpty(customTitle)){
            title(customTitle);
        }
        shouldShowBack(true);
        shouldShowClose(false);

        BcButtonView goBCBtn = (BcButtonView) findViewById(R.id.btn_go_bc_nh02);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        String desc = CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServiceContact();
        // When contact text is configured, the button is hidden and the text is rendered as HTML,
        // and LinkMovementMethod makes its links respond to taps. With no text, the button stays
        // visible and the description keeps its layout content.
        if (!TextUtils.isEmpty(desc)) {
            goBCBtn.setVisibility(View.GONE);
            tvDesc.setText(Html.fromHtml(desc));
            tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        }

        goBCBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 1044, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicks that AntiShakeUtils.isInvalidClick flags are dropped before customer
                // service is opened.
                if (AntiShakeUtils.isInvalidClick(v)) {                     return;                 }
                CacheFactory.obtainUseCase(LoginFlowController.class).openCustomerService();
            }
        });



    }

    @Override
    public String getPageId() {
        return null;
    }
}
