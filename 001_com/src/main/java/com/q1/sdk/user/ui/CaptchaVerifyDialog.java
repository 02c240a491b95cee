/*
 * Handles the phone-code step of login. It shows the masked number, sends a code, counts down
 * until a resend is allowed, and logs in as soon as six characters are entered.
 * PhoneLoginPresenter does the sending, and the result comes back on the LiveDataBus send-status
 * channel. That result restarts or cancels the countdown and records the send with
 * PhoneCodeThrottle. The number used to send and to log in is always read from LoginRepository,
 * while the masked copy in mobile is only shown and reported. initView binds the views and
 * listeners that initData then uses.
 */
package com.q1.sdk.user.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.helper.CountDownTimerHelper;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.navigation.FirstInputWatcher;
import com.q1.sdk.user.presenter.PhoneLoginPresenter;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.weight.CodeInputView;

import java.util.HashMap;

/**
 * Serves as the click listener for the back, resend, not-received and service views, choosing the
 * branch by view id.
 */
public class CaptchaVerifyDialog extends BaseMvpDialog<PhoneLoginPresenter> implements View.OnClickListener {
    /**
     * Masked form of the repository phone, set in initData.
     */
    public String mobile;
    public ImageView backButton;
    public TextView phoneText;
    public BcShortWhiteButtonView requestCodeButton;
    public CodeInputView codeInput;
    public TextView tipText;
    public TextView notReceiveText;

    /**
     * Current countdown, or null when none is running, which lets cancelCountDown be called
     * repeatedly without effect.
     */
    public CountDownTimerHelper countDownTimer;

    /**
     * Passed to each new countdown. It starts from the constructor value and becomes true once a
     * send is reported successful.
     */
    public boolean resendEnabled = false;


    public TextWatcher editTextWatcher = new FirstInputWatcher(EventStreamEnum.Login.LPVEditCode.name()) {
        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every edit that leaves exactly six characters, such as typing the sixth
            // digit or overwriting one digit of a full code. Clearing the field gives length 0 and
            // sends nothing.
            if (codeInput.length() == 6) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaVerifyDialog.afterTextChanged" + codeInput.getText().toString());

                String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();

                // Login uses the unmasked repository phone, not mobile.
                mPresenter.loginWithCaptcha(phone,
                        codeInput.getText().toString(), true);

                reportLoginEvent(EventStreamEnum.Login.LPVCheckCode);
            }
        }
    };

    public CaptchaVerifyDialog(boolean resendEnabled) {
        this.resendEnabled = resendEnabled;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_captcha_verify;
    }

    public PhoneLoginPresenter newPresenter() {
        return new PhoneLoginPresenter();
    }

    @Override
    public PhoneLoginPresenter initInject() {
        return newPresenter();
    }

    @Override
    public String getPageId() {
        return "LPV";
    }

    @Override
    public void initData() {
        // Relies on initView having already bound phoneText and requestCodeButton.
        String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();

        mobile = StringUtil.getStarMobile(phone);

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaVerifyDialog initData:" + mobile);

        phoneText.setText(String.format(ResUtils.getString(R.string.q1_send_phone),
                mobile));

        // The first countdown starts before any send result arrives and uses the constructor's
        // resendEnabled.
        startCountDown();

        // 监听发送状态，启用点击事件
        LiveDataBus.get().with(UiActions.SendStatusAction.sendStatus, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean enabled) {
                        // True restarts the countdown with resend now enabled. False stops the
                        // countdown.
                        if (enabled) {
                            resendEnabled = true;

                            // record the send only once it succeeded
                            PhoneCodeThrottle.recordSend(phone, 1);
                            startCountDown();
                        } else {
                            cancelCountDown();
                        }
                    }
                });

        // The automatic send on opening happens only when PhoneCodeThrottle allows it for this
        // phone. Otherwise the dialog opens with just the countdown running.
        if (PhoneCodeThrottle.canSendCode(phone, 1)) {
            mPresenter.sendPhoneCaptcha(phone);
        }
        reportLoginEvent(EventStreamEnum.Login.LPVShowSuc);
    }

    @Override
    public void initView() {
        Q1Logger.report("show_inputcode_phonelogin_ui", null, getTag());

        backButton = (ImageView) findViewById(R.id.iv_login_back);
        backButton.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.tv_captcha_phone);
        requestCodeButton = (BcShortWhiteButtonView) findViewById(R.id.btn_request_code_bc_lpv03);
        requestCodeButton.setOnClickListener(this);
        codeInput = (CodeInputView) findViewById(R.id.captcha_edit_text);
        tipText = (TextView) findViewById(R.id.tv_tip);
        findViewById(R.id.iv_service_bc_lpv96).setOnClickListener(this);
        notReceiveText = (TextView) findViewById(R.id.tv_captcha_not_receive_bc_lpv04);
        notReceiveText.setOnClickListener(this);

        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaVerifyDialog.onEditorAction:" + codeInput.getText().toString());
                    // A full 6-digit code is already sent by the watcher, so Done only shows
                    // the hint for shorter input.
                    if (codeInput.length() != 6) {
                        tipText.setText(R.string.q1_enter_correct_verification_code);
                    }
                }
                // Returning false leaves the Done key's default handling to the keyboard.
                return false;
            }
        });

        // Removing the watcher before adding it keeps a single registration if initView runs more
        // than once.
        if (editTextWatcher != null) {
            codeInput.removeTextChangedListener(editTextWatcher);
        }
        codeInput.addTextChangedListener(editTextWatcher);

        Q1Logger.report(ReportConstants.SHOW_PHONE_LOGIN_UI, null, getTag());

        PhoneCodeThrottle.hideFeedbackIfDisabled(findViewById(R.id.iv_service_bc_lpv96));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_login_back) {
            UIManager.getInstance().back();
        } else if (id == R.id.btn_request_code_bc_lpv03) {
            // Clearing the field discards any partial code, and since the length becomes 0 the
            // watcher does not try to log in.
            codeInput.setText("");
            tipText.setText("");

            HashMap<String, Object> map = new HashMap<>();
            // mobile is already masked, so the report carries a masked number.
            map.put(ReportConstants.MOBILE, StringUtil.getStarMobile(mobile));
            Q1Logger.report("inputcode_phonelogin_click_getcaptcha", map, getTag());

            String phone =
                    CacheFactory.obtainRepository(LoginRepository.class).getPhone();
            // The countdown restarts only when the send-status channel reports success, not at
            // this call.
            mPresenter.sendPhoneCaptcha(phone);
        } else if (id == R.id.tv_captcha_not_receive_bc_lpv04) {
            // Clears the code but keeps the tip text, then opens the not-received window.
            codeInput.setText("");
            Q1Logger.report("inputcode_phonelogin_click_notgetcaptcha", null, getTag());
            UIManager.getInstance().show(WindowRegistry.notReceiveWindow);
        } else if (id == R.id.iv_service_bc_lpv96) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.TYPE, 6);
            Q1Logger.report("click_service_feedback", map, getTag());

            CacheFactory.obtainUseCase(LoginFlowController.class).showFeedbackCenter();
        }
    }

    /**
     * Wraps the event name in an EventStatusEntity and reports it through ReportTraceUseCase.
     */
    private void reportLoginEvent(EventStreamEnum.Login eventName) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(eventName.name()));
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
            countDownTimer = null;
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText cancelCountDown.");
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Cancelling first means only one timer drives requestCodeButton at a time.
        cancelCountDown();
        // The helper gets the button, the get-captcha label and the current resendEnabled value.
        countDownTimer = CountDownTimerHelper.newInstance(requestCodeButton,
                ResUtils.getString(R.string.q1_get_captcha), resendEnabled);
        countDownTimer.start();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText startCountDown.");
    }
}
