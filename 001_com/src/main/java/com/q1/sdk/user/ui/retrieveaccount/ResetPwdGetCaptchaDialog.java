/*
 * Shows the captcha step of a password reset for a mobile number already held in the JumpBuilder.
 * On data init it requests a code for jumpBuilder's mobile and subscribes to tip text posted on
 * the LiveDataBus under SendTipAction.updateTipTvSend. The captcha field's button requests another
 * code for the same mobile. Confirming reports the account with a masked captcha, then hands the
 * typed captcha and the whole JumpBuilder to UpdatePasswordPresenter.updatePassword. tipView and
 * captchaEditText are looked up in initView, so the tip updates that initData sets up depend on
 * initView having run.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.R;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.presenter.UpdatePasswordPresenter;
import com.q1.sdk.user.retrieve.RetrieveMode;
import com.q1.sdk.user.ui.weight.CaptchaEditText;

import java.util.HashMap;

public class ResetPwdGetCaptchaDialog extends BaseMvpDialog<UpdatePasswordPresenter> implements View.OnClickListener {


    /**
     * Carries the mobile number that every code request goes to and the account named in the
     * confirm report; updatePassword receives it whole.
     */
    private final JumpBuilder jumpBuilder;

    private CaptchaEditText captchaEditText;

    private TextView tipView;


    public ResetPwdGetCaptchaDialog(JumpBuilder jumpBuilder) {
        // Sets the login context's retrieve mode to captcha as soon as the dialog object is built,
        // before any view exists.
        LoginContext.getInstance().setLoginListener(RetrieveMode.RETRIEVE_FROM_CAPTCHA);
        this.jumpBuilder = jumpBuilder;
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "ResetPwdCaptchaDialog " + jumpBuilder.toString());
    }


    @Override
    public UpdatePasswordPresenter initInject() {
        return new UpdatePasswordPresenter();
    }

    @Override
    public int getLayoutResId() {
        return com.q1.sdk.user.R.layout.q1_user_dialog_phone_captcha_reset_pwd;
    }

    @Override
    public String getPageId() {
        return "RG";
    }


    @Override
    public void initView() {
        mTitleViewHelp.title(com.q1.sdk.user.R.string.q1_retrieve_password);
        mTitleViewHelp.shouldShowBack(true);
        mTitleViewHelp.shouldShowClose(false);


        Q1Logger.report(ReportConstants.SHOW_PASTDUE_CAPTCHA_PWD_UI, null, getTag());

        captchaEditText = (CaptchaEditText) findViewById(com.q1.sdk.user.R.id.captcha_edit_text);
        tipView = (TextView) findViewById(com.q1.sdk.user.R.id.tv_tip);

        captchaEditText.setCaptchaListener(new CaptchaEditText.CaptchaListener() {

            @Override
            public String getActionName() {
                return "rg02";
            }


            @Override
            public void onButtonClick(View v) {
                super.onButtonClick(v);
                Q1Logger.report(ReportConstants.PASTDUE_CAPTCHA_PWD_CLICK_GET_CAPTCHA, null,
                        ResetPwdGetCaptchaDialog.this.getTag());
                // A resend uses the same mobile as the automatic request in initData, so the
                // number cannot change inside this dialog.
                mPresenter.sendVerificationCode(jumpBuilder.getMobile());
            }

        });
        findViewById(com.q1.sdk.user.R.id.btn_confirm_bc_rg03).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Requests a code without waiting for a tap, so opening the dialog alone sends one.
        mPresenter.sendVerificationCode(jumpBuilder.getMobile());
        LiveDataBus.get()
                .with(UiActions.SendTipAction.updateTipTvSend, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String tip) {
                        showTip(tip);
                    }
                });
    }


    private void showTip(String tip) {
        // Resets the base colour first, then sets text formatted by StringUtil.setTextColor with
        // the application context taken from ContextRepository.
        this.tipView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_common));
        this.tipView.setText(StringUtil.setTextColor(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), tip));
    }


    @Override
    public void onClick(View v) {
        // Clicks that AntiShakeUtils flags as invalid return here, before both the report and
        // updatePassword.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        if (v.getId() == com.q1.sdk.user.R.id.btn_confirm_bc_rg03) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.ACCOUNT, jumpBuilder.getAccount());
            // The report logs the trimmed captcha fully masked, while updatePassword gets the text as typed.
            params.put(ReportConstants.CAPTCHA, StringUtil.getStarCaptcha(captchaEditText.getText().trim()));
            Q1Logger.report(ReportConstants.PASTDUE_CAPTCHA_PWD_CLICK_CONFIRM, params, getTag());
            mPresenter.updatePassword(captchaEditText.getText(), jumpBuilder);
        }
    }
}
