/*
 * Shows a help dialog that renders a configured customer-service contact as HTML, or offers a
 * button that opens customer service through LoginFlowController when no contact is configured.
 */
package com.q1.sdk.user.ui;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.login2.LoginFlowController;

public class EncounterProblemsDialog extends BaseDialog {
    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_encounter_preblems;
    }

    @Override
    public void init() {
        title(R.string.q1_need_help);
        shouldShowBack(true);
        shouldShowClose(false);
        BcButtonView goButton = findViewById(R.id.btn_go_bc_nh02);
        TextView descText = findViewById(R.id.tv_desc);
        String DEFAULT_SERVER_TIP = ResUtils.getString(R.string.q1_account_not_bind_phone);
        String serverTip = CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServiceContact();
        // A non-empty contact replaces the button entirely. An empty or null value keeps the
        // layout's own description and wires the button instead.
        if (!TextUtils.isEmpty(serverTip)){
            goButton.setVisibility(View.GONE);
            descText.setText(Html.fromHtml(serverTip));
            // LinkMovementMethod is what makes links inside the HTML respond to taps; without it
            // they are drawn but do nothing.
            descText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CacheFactory.obtainUseCase(LoginFlowController.class).openCustomerService();
                }
            });
        }
    }

    @Override
    public String getPageId() {
        return "NH";
    }


}
