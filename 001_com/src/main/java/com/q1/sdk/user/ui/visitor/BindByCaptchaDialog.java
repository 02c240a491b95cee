/*
 * Shows the guest account binding step where the user types a verification code sent to the given
 * phone. initView finds the views, logs the page view, fills the tip with the phone and starts the
 * resend countdown at once. initData then attaches a listener whose button requests a new code
 * through the presenter. The confirm button logs the attempt and asks the presenter to verify the
 * typed code for the given account id. Both presenter calls cast mPresenter, so they depend on
 * initInject having supplied a BindAccountPresenter.
 */
package com.q1.sdk.user.ui.visitor;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.BindAccountPresenter;
import com.q1.sdk.user.ui.weight.CaptchaEditText;

import java.util.HashMap;

public class BindByCaptchaDialog extends BaseMvpDialog implements View.OnClickListener {
    /**
     * Action name handed to the captcha field through its listener in initData.
     */
    public static final String captchaPageCode = "uc02";
    public final String phone;
    public final String accountId;
    public CaptchaEditText captchaEditText;

    public BindByCaptchaDialog(String phone, String accountId) {
        this.phone = phone;
        this.accountId = accountId;
    }

    public BindAccountPresenter newPresenter() {
        return new BindAccountPresenter();
    }

    @Override
    public String getPageId() {
        return "UC";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_guest_binding_verify_captcha;
    }

    @Override
    public void initData() {
        // Uses captchaEditText, which is only assigned in initView, so this must run after
        // initView or it throws a NullPointerException.
        captchaEditText.setCaptchaListener(new CaptchaEditText.CaptchaListener() {
            @Override
            public String getActionName() {
                return captchaPageCode;
            }

            @Override
            public void onButtonClick(View btnView) {
                // Keeps the listener's own click handling before logging and requesting a new
                // code; note that sendCaptcha targets accountId, not the phone shown in the tip.
                super.onButtonClick(btnView);
                Q1Logger.report(ReportConstants.BIND_ACCOUNT_CAPTCHA_CLICK_CAPTCHA, null, getTag());
                ((BindAccountPresenter) mPresenter).sendCaptcha(accountId, 3);
            }
        });
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_bind_account);

        Q1Logger.report(ReportConstants.SHOW_BIND_ACCOUNT_CAPTCHA_UI, null, getTag());

        captchaEditText = findViewById(R.id.captcha_edit_text);
        TextView tipTv = findViewById(R.id.tv_tip);
        String tip = String.format(ResUtils.getString(R.string.q1_send_phone_verification_information), phone);
        tipTv.setText(StringUtil.setTextColor(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), tip));
        // The countdown starts as soon as the view is built, before the user has pressed the send
        // button on this page.
        captchaEditText.startCountDown();

        findViewById(R.id.btn_phone_binder_bc_uc03).setOnClickListener(this);
    }

    @Override
    public BasePresenter initInject() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_phone_binder_bc_uc03) {
            HashMap<String, Object> params = new HashMap<>();
            // The report carries the phone as typed and the code fully masked, with no checks first.
            params.put(ReportConstants.ACCOUNT, phone);
            params.put(ReportConstants.CAPTCHA, StringUtil.getStarCaptcha(captchaEditText.getText()));
            Q1Logger.report(ReportConstants.BIND_ACCOUNT_CAPTCHA_CLICK_IND, params, getTag());
            ((BindAccountPresenter) mPresenter).verifyCaptcha(accountId, captchaEditText.getText());
        }
    }
}
