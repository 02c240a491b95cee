/*
 * Binds a dialog's agreement checkbox and protocol text to the stored privacy consent. The
 * constructor looks the views up at once, so the dialog's window must already hold its content.
 * The checkbox id is built from opType: "LOGIN" gives chk_agree_bc_login97. Checkbox changes are
 * saved to PrivacyRepository and published on LiveDataBus. isAgreed combines the checkbox state
 * with the config flag.
 */
package com.q1.sdk.user.addiction;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.weight.ProtocolTextView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;

public class ProtocolCheckHelper {
    private final Dialog dialog;
    private CheckBox agreeCheckBox;

    public ProtocolCheckHelper(Dialog dialog, String opType) {
        this.dialog = dialog;
        bindProtocolView(opType);
    }

    private void bindProtocolView(String opType) {
        View decorView = dialog.getWindow().getDecorView();
        RelativeLayout protocolLayout = decorView.findViewById(R.id.rl_protocol);
        ProtocolTextView protocolTextView = decorView.findViewById(R.id.tv_protocol);

        agreeCheckBox = decorView.findViewById(ResUtils.getId("chk_agree_bc_" + opType.toLowerCase() + "97"));

        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
            protocolLayout.setVisibility(View.VISIBLE);
            // A tap anywhere on the row flips the checkbox, which fires the change listener
            // attached below.
            protocolLayout.setOnClickListener((view) -> {
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
            });
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "needShowPrivacyPolicy:VISIBLE");
        } else {
            protocolLayout.setVisibility(View.GONE);
        }

        // Visibility is already applied by this point. A layout lacking either view still shows or
        // hides the row but gets no saved state or listener.
        if (protocolTextView == null || agreeCheckBox == null) {
            return;
        }
        //初始化协议勾选状态
        agreeCheckBox.setChecked(CacheFactory.obtainRepository(PrivacyRepository.class).isCheckedPrivacy());

        // Fires on taps and on programmatic setChecked alike, so setAgreeChecked also persists and
        // broadcasts the value.
        agreeCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(b);
            //通知需要更新协议勾选状态的对象
            LiveDataBus.get().with(UiActions.AgreeProtocolAction.agreeProtocol, Boolean.class).setValue(b);
        });
        protocolTextView.setCheckBox(agreeCheckBox);
    }

    public void setAgreeChecked(boolean isChecked) {
        agreeCheckBox.setChecked(isChecked);
    }

    /**
     * Returns false whenever the config hides the policy row, even if the checkbox is ticked.
     */
    public boolean isAgreed() {
        return CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy() && agreeCheckBox.isChecked();
    }
}
