/*
 * First step of retrieving a password. The account passed in is prefilled into the input field.
 * The captcha button reports an event and asks FindPasswordPresenter to send a captcha for
 * whatever the field holds. Confirm passes the field text and the captcha to findPassword. A help
 * link opens the encounter-problems window through the UIManager singleton. The captcha listener
 * is attached in initData and reads captchaEdit, so it depends on initView having looked the views
 * up first.
 */
package com.q1.sdk.user.ui.pwd;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.presenter.FindPasswordPresenter;
import com.q1.sdk.user.ui.weight.CaptchaEditText;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;

public class RetrievePassDialog extends BaseMvpDialog implements View.OnClickListener {
    public LineEditText phoneEdit;
    public CaptchaEditText captchaEdit;
    /**
     * Used only to prefill the field; every request uses whatever text the field holds at click
     * time.
     */
    public final String account;

    public RetrievePassDialog(String account) {
        this.account = account;
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "mAccount:" + this.account);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_retrieve_pwd;
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_retrieve_password);
        mTitleViewHelp.shouldShowBack(true);
        Q1Logger.report(ReportConstants.SHOW_FORGOT_PASSWORD_UI, null, getTag());

        phoneEdit = (LineEditText) findViewById(R.id.edit_phone);
        captchaEdit = (CaptchaEditText) findViewById(R.id.captcha_edit_text);
        phoneEdit.setText(account);
        // The cursor position comes from the field's own text, not from account, so the index
        // always matches what the field holds.
        phoneEdit.getEditText().setSelection(phoneEdit.getText().length());//光标设置到账号末尾
        // The confirm button and the help link share onClick, which tells them apart by view id.
        findViewById(R.id.btn_phone_login_bc_fv03).setOnClickListener(this);
        findViewById(R.id.tv_problem_bc_fv04).setOnClickListener(this);
    }


    @Override
    public void initData() {
        captchaEdit.setCaptchaListener(new CaptchaEditText.CaptchaListener() {
            @Override
            public String getActionName() {
                return "fv03";
            }

            @Override
            public void onButtonClick(View view) {
                // The listener's base onButtonClick runs before this dialog reports or requests
                // anything.
                super.onButtonClick(view);
                String account = phoneEdit.getText();
                // Only an 11-digit number, as judged by MatcherUtils.isNumber11, is starred for
                // the report; any other account, such as a user name, is reported exactly as
                // typed.
                if (MatcherUtils.isNumber11(account)) {
                    account = StringUtil.getStarMobile(account);
                }
                HashMap<String, Object> map = new HashMap<>();
                // This local account shadows the field, and the presenter call below still
                // receives the unmodified field text.
                map.put(ReportConstants.ACCOUNT, account);
                Q1Logger.report(ReportConstants.FINDPW_CLICK_GETCAPTCHA, map, getTag());
                ((FindPasswordPresenter) mPresenter).sendCaptcha(phoneEdit.getText());
            }
        });
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public String getPageId() {
        return "FV";
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks flagged by AntiShakeUtils return before either branch reports or acts.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        if (viewId == R.id.btn_phone_login_bc_fv03) {
            Q1Logger.report(ReportConstants.FINDPW_CLICK_CONFIRM, null, getTag());
            ((FindPasswordPresenter) mPresenter).findPassword(phoneEdit.getText(), captchaEdit.getText());
        } else if (viewId == R.id.tv_problem_bc_fv04) {
            Q1Logger.report(ReportConstants.FINDPW_CLICK_NEED_HELP, null, getTag());
            // The help window is opened straight through UIManager, without involving the
            // presenter.
            UIManager.getInstance().show(WindowRegistry.encounterProblemsWindow);
        }
    }

    /**
     * Both the captcha listener and onClick cast mPresenter to FindPasswordPresenter, so the
     * presenter held there must be of this type.
     */
    public FindPasswordPresenter createPresenter() {
        return new FindPasswordPresenter();
    }
}
