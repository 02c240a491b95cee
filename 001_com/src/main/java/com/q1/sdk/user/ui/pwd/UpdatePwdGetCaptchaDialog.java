/*
 * Changes the current user's password using a captcha sent to the phone bound to the account. The
 * account name comes from the cached UserRepository user info each time it is needed, and the
 * presenter does the network work. initData subscribes to tip updates on LiveDataBus and sends a
 * captcha at once if the field is empty. After that, the captcha widget's button resends it.
 * Confirm passes the account and the typed captcha to changePwdWithBindPhone, after a guard
 * against repeated clicks.
 */
package com.q1.sdk.user.ui.pwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.entity.CaptchaEngineBean;
import com.q1.sdk.user.presenter.FindPwdPresenter;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.weight.CaptchaEditText;

import java.util.HashMap;

/**
 * @description：修改密码h获取验证码页面
 */
public class UpdatePwdGetCaptchaDialog extends BaseMvpDialog
        implements View.OnClickListener {
    /**
     * Looked up in initView; initData and onClick read it afterwards.
     */
    public CaptchaEditText captchaInput;
    public TextView tipView;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_phone_captcha_pwd;
    }

    public FindPwdPresenter createPresenter() {
        return new FindPwdPresenter();
    }

    @Override
    public String getPageId() {
        return "PC";
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_update_pass);
        mTitleViewHelp.shouldShowBack(true);
        mTitleViewHelp.shouldShowClose(false);

        Q1Logger.report(ReportConstants.SHOW_CHANGE_PWD_WITH_BIND_PHONE_UI, null,
                getTag());
        captchaInput = findViewById(R.id.captcha_edit_text);
        tipView = findViewById(R.id.tv_tip);

        findViewById(R.id.btn_confirm_bc_pc03).setOnClickListener(this);

        captchaInput.setCaptchaListener(new CaptchaEditText.CaptchaListener() {
            @Override
            public String getActionName() {
                // The widget is given this action name to label its get-captcha button.
                return "pc02";
            }

            @Override
            public void onButtonClick(View v) {
                // The listener's default button handling runs first, before the report and the
                // resend request.
                super.onButtonClick(v);
                // The account name is read at click time, so the captcha goes to whichever user is
                // cached at that moment.
                String account = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
                HashMap<String,Object> params = new HashMap<>();
                params.put(ReportConstants.ACCOUNT,account);
                Q1Logger.report(ReportConstants.CHANGE_PWD_WITH_BIND_PHONE_CLICK_GET_CAPTCHA, params,
                        UpdatePwdGetCaptchaDialog.this.getTag());

                ((FindPwdPresenter) mPresenter).sendFindPwdCaptcha(account);
            }
        });
    }

    @Override
    public void initData() {
        // Passing the dialog as the lifecycle owner stops tip updates when its lifecycle ends;
        // each bean sets both the tip text and its color.
        LiveDataBus.get().with(UiActions.SendTipAction2.updateTipTvSend,
                CaptchaEngineBean.class).observe(this, new Observer<CaptchaEngineBean>() {
            @Override
            public void onChanged(CaptchaEngineBean bean) {
                // The bean holds a color resource id, which is resolved against this dialog's
                // context.
                tipView.setTextColor(ContextCompat.getColor(getContext(),bean.getTipTextResColor()));
                tipView.setText(bean.getTipText());
            }
        });
        // The captcha is sent automatically only when the field is empty; if a code is already
        // typed, no request is made until the user taps the button.
        if (TextUtils.isEmpty(captchaInput.getText())) {
            ((FindPwdPresenter) mPresenter).sendFindPwdCaptcha(CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName());
        }
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public void onClick(View v) {
        // A click that AntiShakeUtils rejects returns before any logging or request, so rapid taps
        // send at most one change request.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }

        if (v.getId() == R.id.btn_confirm_bc_pc03) {
            // The account is looked up again here rather than cached, to match the user stored at
            // confirm time.
            String account = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
            HashMap<String,Object> params = new HashMap<>();
            params.put(ReportConstants.ACCOUNT,account);
            // The report holds the captcha field fully masked; the change request gets it as typed.
            params.put(ReportConstants.CAPTCHA,StringUtil.getStarCaptcha(captchaInput.getText()));
            Q1Logger.report(ReportConstants.CHANGE_PWD_WITH_BIND_PHONE_CLICK_CONFIRM, params,
                    getTag());
            ((FindPwdPresenter) mPresenter).changePwdWithBindPhone(account, captchaInput.getText());
        }
    }
}
