/*
 * Lets the user type the SMS code sent to the phone stored in LoginRepository, and binds that
 * phone as soon as six characters are entered. initView finds the views and attaches a text
 * watcher that calls PhoneBindPresenter.bindPhone. initData uses those views, so it must run after
 * initView; it shows the masked number, starts the resend countdown and subscribes to the
 * send-status and bind-status streams on LiveDataBus. The countdown is the one shared piece of
 * state: a successful send reported on the send-status stream restarts it, and a successful bind
 * stops it.
 */
package com.q1.sdk.user.ui.pwd;

import android.text.Editable;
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
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.navigation.FirstInputWatcher;
import com.q1.sdk.user.presenter.PhoneBindPresenter;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.weight.CodeInputView;

import java.util.HashMap;

/**
 * 手机验证码验证页。
 */
public class BindPhoneCaptchaVerifyDialog extends BaseMvpDialog implements View.OnClickListener {
    public TextView titleView;
    public BcShortWhiteButtonView sendCodeButton;
    public CodeInputView codeInput;
    public TextView tipView;
    public ImageView backButton;
    public String maskedMobile;
    /**
     * Holds at most one running timer. startCountDown cancels any previous one before creating the
     * next, and cancelCountDown nulls the field so a later start always builds a fresh helper.
     */
    public CountDownTimerHelper countDownTimer;
    /**
     * Passed into each new CountDownTimerHelper. It starts with the constructor value and is
     * switched to true once a send-status event reports a successful send.
     */
    public boolean autoCountDown;

    public BindPhoneCaptchaVerifyDialog(boolean autoCountDown) {
        this.autoCountDown = autoCountDown;
    }

    /** 初始化布局。 */
    @Override
    public void initView() {
        // The text watcher below submits with this local copy, while the resend button and the
        // send-status observer read the phone from the repository again when they run.
        String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
        maskedMobile = StringUtil.getStarMobile(phone);
        Q1Logger.report("show_inputcode_bindphone_ui", null, getTag());
        backButton = findViewById(R.id.iv_login_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_captcha_phone);
        sendCodeButton = findViewById(R.id.btn_request_code_bc_bpv03);
        sendCodeButton.setOnClickListener(this);
        codeInput = findViewById(R.id.captcha_edit_text);
        tipView = findViewById(R.id.tv_tip);
        findViewById(R.id.iv_service_bc_bpv96).setOnClickListener(this);
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaVerifyDialog.addTextChangedListener afterTextChanged:" + codeInput.getText().toString());
                    // A full 6-character code is already submitted by the text watcher, so the Done
                    // key only shows a tip for an incomplete code.
                    // Returning false leaves the default IME handling in place.
                    if (codeInput.length() != 6) {
                        tipView.setText(R.string.q1_enter_correct_verification_code);
                    }
                }
                return false;
            }
        });
        codeInput.addTextChangedListener(new FirstInputWatcher(EventStreamEnum.Bind.BPVEditCode.name()) {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly six characters, so deleting one digit
                // and typing it again submits the code a second time; shorter or longer input
                // sends nothing.
                if (codeInput.length() == 6) {
                    ((PhoneBindPresenter) mPresenter).bindPhone(phone, codeInput.getText().toString());
                    reportBindEvent(EventStreamEnum.Bind.BPVCheckCode);
                }
            }
        });
        PhoneCodeThrottle.hideFeedbackIfDisabled(findViewById(R.id.iv_service_bc_bpv96));
    }

    /** 获取布局id。 */
    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_bind_phone_captcha_verify;
    }

    /** 获取分析用定制页面id。 */
    @Override
    public String getPageId() {
        return "BPV";
    }

    /** 初始化DI。 */
    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    /** 创建presenter。 */
    public PhoneBindPresenter createPresenter() {
        return new PhoneBindPresenter();
    }

    /** 初始化并启动计数器。 */
    public void startCountDown() {
        cancelCountDown(); // 再次调用前, 进行重置
        countDownTimer = CountDownTimerHelper.newInstance(sendCodeButton, ResUtils.getString(R.string.q1_get_captcha), autoCountDown);
        countDownTimer.start();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText startCountDown.");
    }

    /** 重置计数器。 */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
            countDownTimer = null;
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText cancelCountDown.");
        }
    }

    /** 创建数据。从SDK获取配置。 */
    @Override
    public void initData() {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaVerifyDialog initData:" + maskedMobile);
        titleView.setText(String.format(ResUtils.getString(R.string.q1_send_phone), maskedMobile));
        startCountDown();
        // Observed with this dialog as the owner. A true value records the send for this phone in
        // PhoneCodeThrottle and restarts the countdown; a false value stops it.
        LiveDataBus.get().with(UiActions.CountDownAction.sendStatus, Boolean.class).observe(BindPhoneCaptchaVerifyDialog.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                if (status) {
                    autoCountDown = true;
                    PhoneCodeThrottle.recordSend(CacheFactory.obtainRepository(LoginRepository.class).getPhone(), 2);
                    startCountDown();
                } else {
                    cancelCountDown();
                }
            }
        });
        // Only a successful bind is acted on, stopping the countdown; a false value leaves the
        // timer running.
        LiveDataBus.get().with(UiActions.BindStatusAction.bindStatus, Boolean.class).observe(BindPhoneCaptchaVerifyDialog.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                if (status) {
                    cancelCountDown();
                }
            }
        });
        ((PhoneBindPresenter) mPresenter).getConfigData(null);
        reportBindEvent(EventStreamEnum.Bind.BPVShowSuc);
    }

    /** 按钮等事件处理。 */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_login_back) {
            UIManager.getInstance().back();
        } else if (viewId == R.id.btn_request_code_bc_bpv03) {
            // Clearing the field fires the text watcher with zero characters, which submits
            // nothing, so a half-typed code is discarded before the new request.
            codeInput.setText("");
            tipView.setText("");
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.MOBILE, StringUtil.getStarMobile(maskedMobile));
            Q1Logger.report("inputcode_bindphone_click_getcaptcha", params, getTag());
            String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
            ((PhoneBindPresenter) mPresenter).sendCaptcha(phone);
        } else if (viewId == R.id.iv_service_bc_bpv96) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.TYPE, 8);
            Q1Logger.report("click_service_feedback", params, getTag());
            CacheFactory.obtainUseCase(LoginFlowController.class).showFeedbackCenter();
        }
    }

    /** 上报用户操作事件。 */
    private void reportBindEvent(EventStreamEnum.Bind event) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(
                new EventStatusEntity(event.name()));
    }
}
