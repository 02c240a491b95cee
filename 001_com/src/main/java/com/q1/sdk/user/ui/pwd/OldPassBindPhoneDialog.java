/*
 * Dialog that binds a phone number by captcha. The captcha button reports an event and asks
 * BindCaptchaPresenter for a captcha for the typed number. The bind button reports the number and
 * captcha, then passes both to the presenter to verify. When the phone field loses focus,
 * AccountLoginUseCase2 checks the number. The views are looked up in initView, so every listener
 * that reads phoneEdit or captchaEdit depends on initView having run first.
 */
package com.q1.sdk.user.ui.pwd;

import android.text.InputType;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.login2.AccountLoginUseCase2;
import com.q1.sdk.user.presenter.BindCaptchaPresenter;
import com.q1.sdk.user.ui.weight.CaptchaEditText;

import java.util.HashMap;

/**
 * 兼容老密码，绑定手机界面
 */
public class OldPassBindPhoneDialog extends BaseMvpDialog implements View.OnClickListener {

    /**
     * Phone field whose inner EditText is limited to numeric input; its text is read at each
     * captcha request, bind click and focus loss.
     */
    public LineEditText phoneEdit;
    /**
     * Captcha input with its own send button, whose behaviour comes from the listener set in
     * initView.
     */
    public CaptchaEditText captchaEdit;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_pwd_bind_phone;
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_security_upgrade);
        mTitleViewHelp.shouldShowBack(true);
        // The page-shown event is reported with no parameters, only this dialog's tag.
        Q1Logger.report(ReportConstants.SHOW_BIND_PHONE_UI, null, getTag());

        phoneEdit = (LineEditText) findViewById(R.id.edit_phone);
        phoneEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);//限制输入为数字
        captchaEdit = (CaptchaEditText) findViewById(R.id.captcha_edit_text);
        captchaEdit.setCaptchaListener(new CaptchaEditText.CaptchaListener() {
            @Override
            public String getActionName() {
                return null;
            }

            @Override
            public void onButtonClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                // The event map gets the phone text after StringUtil.getStarMobile, while the
                // presenter call below receives the raw field text.
                map.put(ReportConstants.MOBILE, StringUtil.getStarMobile(phoneEdit.getText()));
                Q1Logger.report(ReportConstants.BIND_PHONE_CLICK_GET_CAPTCHA, map, getTag());
                ((BindCaptchaPresenter) mPresenter).requestBindCaptcha(phoneEdit.getText()); //获取验证码
            }
        });
        // The bind button is handled by onClick in this class, the only place verification starts.
        findViewById(R.id.btn_bind).setOnClickListener(this);

        //监听焦点改变
        phoneEdit.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                // The check runs only when focus leaves the field, not on every keystroke, and
                // uses the LOGIN code module.
                if (!hasFocus) {
                    CacheFactory.obtainUseCase(AccountLoginUseCase2.class).isPhoneValid(phoneEdit.getText(), ToastCode.CodeModule.LOGIN);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public BasePresenter initInject() {
        // The click handlers cast mPresenter to BindCaptchaPresenter, so whatever object ends up
        // there must be of that type or the casts throw ClassCastException.
        return createPresenter();
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Clicks flagged by AntiShakeUtils return here, before any report or presenter call.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        if (v.getId() == R.id.btn_bind) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.MOBILE, StringUtil.getStarMobile(phoneEdit.getText()));
            // Phone and captcha are both reported through the StringUtil star helpers, while
            // verifyBindCaptcha receives the unmodified texts.
            map.put(ReportConstants.CAPTCHA, StringUtil.getStarCaptcha(captchaEdit.getText()));
            Q1Logger.report(ReportConstants.BIND_PHONE_CLICK_CONFIRM, map, getTag());
            ((BindCaptchaPresenter) mPresenter).verifyBindCaptcha(phoneEdit.getText(), captchaEdit.getText());
        }
    }

    /**
     * Public and separate from initInject, so a subclass can override it to supply a different
     * BindCaptchaPresenter.
     */
    public BindCaptchaPresenter createPresenter() {
        return new BindCaptchaPresenter();
    }
}
