/*
 * Dialog for finding accounts with a phone number and an SMS captcha. The constructor switches
 * LoginContext to the RETRIEVE_FROM_CAPTCHA listener before any view exists. initView limits the
 * phone field to numbers of up to 11 characters and wires the query and help buttons. initData
 * adds a watcher that clears the tip, a captcha listener that reports the request and asks the
 * presenter to send a code, and a LiveDataBus subscription that writes incoming messages into the
 * tip. The tip line is shared: edits and clicks clear it, and bus messages fill it.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.presenter.FindAccountPresenter;
import com.q1.sdk.user.retrieve.RetrieveMode;
import com.q1.sdk.user.ui.weight.CaptchaEditText;

import java.util.HashMap;

/**
 * 使用短信验证码找回密码时，找回账号界面的弹窗
 */

public class QueryAccountCaptchaDialog extends BaseMvpDialog implements View.OnClickListener {
    /**
     * Assigned in initView; its text is read both when sending the captcha and when querying
     * accounts.
     */
    public LineEditText phoneEditText;
    /**
     * Holds error or status text; cleared by edits and actions, filled through the LiveDataBus
     * observer.
     */
    public TextView tipText;
    public CaptchaEditText captchaEditText;
    public ViewManager viewManager;

    public QueryAccountCaptchaDialog() {
        // Runs at construction, so the captcha retrieval mode is set as soon as the dialog object
        // is created, before it is shown.
        LoginContext.getInstance().setLoginListener(RetrieveMode.RETRIEVE_FROM_CAPTCHA);
    }

    public FindAccountPresenter createPresenter() {
        return new FindAccountPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_retrieve_captcha;
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_retrieve_find_account);
        mTitleViewHelp.shouldShowBack(true);

        Q1Logger.report(ReportConstants.SHOW_FIND_ACCOUNT_WITH_PHONE_UI,null,getTag());
        phoneEditText = findViewById(R.id.edit_phone);
        captchaEditText = findViewById(R.id.captcha_edit_text);
        tipText = findViewById(R.id.tv_tip);
        phoneEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter blocks typing past 11 characters and cuts longer pasted text down to the
        // first 11 that fit.
        phoneEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        findViewById(R.id.btn_query_account_bc_ff03).setOnClickListener(this);
        findViewById(R.id.tv_problem_bc_ff04).setOnClickListener(this);
    }


    @Override
    public void initData() {
        phoneEditText.getEditText().setHint(ResUtils.getString(R.string.q1_enter_bind_account_phone));
        // Puts the cursor after any existing text; on an empty field the length is 0, so the
        // cursor stays at the start.
        phoneEditText.getEditText().setSelection(phoneEditText.getText().length());
        phoneEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the phone number clears a stale tip from an earlier attempt.
                tipText.setText("");
            }

        });
        captchaEditText.setCaptchaListener(new CaptchaEditText.CaptchaListener() {

            @Override
            public void onButtonClick(View view) {
                // Runs the base listener's handling first, then clears the tip, reports, and
                // requests the code.
                super.onButtonClick(view);
                tipText.setText("");
                HashMap<String,Object> map = new HashMap<>();
                // Only the reported copy is trimmed; sendCaptcha below receives the untrimmed
                // text.
                map.put(ReportConstants.MOBILE,StringUtil.getStarMobile(phoneEditText.getText().trim()));
                Q1Logger.report(ReportConstants.FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA,map,QueryAccountCaptchaDialog.this.getTag());
                //发送验证码
                ((FindAccountPresenter) mPresenter).sendCaptcha(phoneEditText.getText());
            }

            @Override
            public void onAfterTextChanged(Editable s) {
                tipText.setText("");
            }

            @Override
            public String getActionName() {
                // Follows the same "ff" numbering used by the query and help button ids.
                return "ff02";
            }
        });
        // Subscribes on the TipUpdateAction2 key, not the TipUpdateAction key the ID-card dialog
        // listens on; observing with this dialog as lifecycle owner stops delivery once its
        // lifecycle is destroyed.
        LiveDataBus.get().with(UiActions.TipUpdateAction2.updateTipTv, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tip) {
                updateTip(tip);
            }

            public void updateTip(String msg) {
                tipText.setText(msg);
            }
        });
    }


    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public void onClick(View v) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.btn_query_account_bc_ff03) {
            // Clears the old tip first, so only a message posted for this query shows afterwards.
            tipText.setText("");
            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.MOBILE, StringUtil.getStarMobile(phoneEditText.getText().trim()));
            map.put(ReportConstants.CAPTCHA, StringUtil.getStarCaptcha(captchaEditText.getText().trim()));
            // The report is sent before checkCaptchaAccounts, which receives the untrimmed phone
            // and captcha text.
            Q1Logger.report(ReportConstants.FIND_ACCOUNT_WITH_PHONE_CLICK_SEARCH_ACCOUNT, map, getTag());
            ((FindAccountPresenter) mPresenter).checkCaptchaAccounts(phoneEditText.getText(), captchaEditText.getText());
        } else if (id == R.id.tv_problem_bc_ff04) {
            Q1Logger.report(ReportConstants.FIND_ACCOUNT_WITH_PHONE_CLICK_NEED_HELP, null, getTag());
            // The help link only reports and opens the contact window; it does not touch the
            // presenter.
            UIManager.getInstance().show(WindowRegistry.accountContactWindow);

        }
    }



    @Override
    public String getPageId() {
        return "FF";
    }



}
