/*
 * Small prompt shown around phone login, whose message is picked by promptType: 2 and 3 each set
 * their own text, and any other value keeps the layout's text. Whether account login is enabled
 * decides both the wording and where the main button leads. It is read once in init for the text
 * and again at click time for the action. Both the close button and the main button release
 * phoneLoginPromptWindow.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.LoginWayChecker;

public class PhoneLoginPromptDialog extends BaseSmallDialog {

    public TextView tipTextView;

    public BcShortButtonView goAccountButton;
    /**
     * Only 2 and 3 are handled, by two independent checks in each text setter.
     */
    public final int promptType;

    public PhoneLoginPromptDialog(int type) {
        promptType = type;
    }

    @Override
    public void init() {
        title(R.string.q1_user_tip);
        shouldShowBack(false);
        shouldShowClose(true);
        tipTextView = (TextView) findViewById(R.id.tv_tip);
        goAccountButton = (BcShortButtonView) findViewById(R.id.btn_ok_bc_gl02);

        boolean hasAccountLogin = CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled();
        if (hasAccountLogin) {
            // With account login enabled the button reads as going to the account screen.
            // Otherwise the text points to the account center instead, matching the
            // customer-service action at click time.
            setPromptText();
        } else {
            setJumpPromptText();
        }

        setupListeners();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_prompt;
    }

    @Override
    public String getPageId() {
        return "GL";
    }

    private void setPromptText() {
        goAccountButton.setText(ResUtils.getString(R.string.q1_go_account));
        if (promptType == 2) {
            tipTextView.setText(ResUtils.getString(R.string.q1_login_not_bind_phone));
        }
        if (promptType == 3) {
            tipTextView.setText(ResUtils.getString(R.string.q1_login_bind_phone_different));
        }
    }

    private void setJumpPromptText() {
        goAccountButton.setText(ResUtils.getString(R.string.q1_go_account_center));
        if (promptType == 2) {
            tipTextView.setText(ResUtils.getString(R.string.q1_login_not_bind_phone_jump));
        }
        if (promptType == 3) {
            tipTextView.setText(ResUtils.getString(R.string.q1_login_bind_phone_different_jump));
        }
    }

    private void setupListeners() {
        setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the page id plus "98", so "GL98", as the UI action for closing.
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "98");
                UIManager.getInstance()
                        .release(WindowRegistry.phoneLoginPromptWindow);
            }
        });
        goAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is released before the next window is shown or customer service is
                // opened.
                UIManager.getInstance()
                        .release(WindowRegistry.phoneLoginPromptWindow);

                // Re-read at click time instead of reusing the value from init, so the action
                // follows the setting as it is when the button is pressed.
                boolean hasAccountLogin = CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled();
                if (hasAccountLogin) {
                    UIManager.getInstance().show(
                            WindowRegistry.accountLoginRegisterWindow);
                } else {
                    CacheFactory.obtainUseCase(LoginFlowController.class).openCustomerService();
                }

            }
        });
    }
}
