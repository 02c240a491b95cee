/*
 * Shows a small prompt about a verification code that did not arrive. Each of its exits releases
 * the window registered as notReceiveWindow. The OK button then sends the user on. If
 * LoginWayChecker reports account login enabled, it opens the account login and register window,
 * and otherwise it opens customer service through LoginFlowController.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.LoginWayChecker;

public class CaptchaVerifyPromptDialog extends BaseSmallDialog implements View.OnClickListener {

    public TextView tipText;
    public BcShortButtonView okButton;
    public ImageView closeButton;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_captcha_prompt;
    }

    @Override
    public String getPageId() {
        // No page id is supplied for this dialog.
        return null;
    }

    @Override
    public void init() {
        shouldShowBack(false);
        shouldShowClose(true);
        tipText = (TextView) findViewById(R.id.tv_tip);
        okButton = (BcShortButtonView) findViewById(R.id.btn_ok);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        // iv_close gets its own listener in addition to the base close listener set in
        // bindListeners, and both release the same window.
        closeButton.setOnClickListener(this);
        bindListeners();

        tipText.setText(R.string.q1_captcha_content_tip);
    }

    private void bindListeners() {
        setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(WindowRegistry.notReceiveWindow);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releasing first means the prompt is gone whichever branch follows.
                UIManager.getInstance().release(WindowRegistry.notReceiveWindow);

                // Account login takes priority, and customer service is the fallback when it is
                // disabled.
                if (CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled()) {
                    UIManager.getInstance().show(WindowRegistry.accountLoginRegisterWindow);
                } else {
                    CacheFactory.obtainUseCase(LoginFlowController.class).openCustomerService();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            UIManager.getInstance().release(WindowRegistry.notReceiveWindow);
        }
    }
}
