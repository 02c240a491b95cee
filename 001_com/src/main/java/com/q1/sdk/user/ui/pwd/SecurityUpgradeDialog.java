/*
 * Shows the bind-phone step of a security upgrade, with an 11-digit number field, a bind button, a
 * skip button and a service icon. initData reads the views that initView looks up, so it depends
 * on initView having run first. Bind either hands the number to the captcha-verify window or asks
 * the presenter to send a captcha. Skip reports a trace event chosen from the button's current
 * label and then defers to the presenter. Every step is logged, and trace events are reported
 * through ReportTraceUseCase.
 */
package com.q1.sdk.user.ui.pwd;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.navigation.FirstInputWatcher;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.presenter.BindMobilePresenter;
import com.q1.sdk.user.repository.LoginRepository;

import java.util.HashMap;

/**
 * @description：安全升级（绑定手机号）
 */
public class SecurityUpgradeDialog extends BaseMvpDialog implements View.OnClickListener {
    public LineEditText phoneInput;
    public TextView nextTimeView;
    /**
     * Created in initData and given the typed mobile on each bind click, before the branch, so
     * either path sees the current number.
     */
    public JumpBuilder jumpBuilder;
    public boolean flag;

    /**
     * onClick casts mPresenter to BindMobilePresenter, so initInject must keep returning this type
     * or those casts throw.
     */
    public BindMobilePresenter createPresenter() {
        return new BindMobilePresenter();
    }

    @Override
    public int getLayoutResId() {

        return R.layout.q1_user_dialog_security_upgrade;
    }

    @Override
    public String getPageId() {
        return "BP";
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_security_upgrade);
        mTitleViewHelp.shouldShowBack(false);

        Q1Logger.report(ReportConstants.SHOW_BIND_PHONE_UI, null,
            getTag());
            
        phoneInput = findViewById(R.id.edit_phone);
        nextTimeView = findViewById(R.id.tv_next_time_bc_bp04);
        nextTimeView.setOnClickListener(this);
        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        findViewById(R.id.btn_bind_bc_bp03).setOnClickListener(this);
        findViewById(R.id.iv_service_bc_bp96).setOnClickListener(this);

        // The icon's click listener is still registered above, so this helper alone decides
        // whether the feedback entry is reachable.
        PhoneCodeThrottle.hideFeedbackIfDisabled(findViewById(R.id.iv_service_bc_bp96));
    }

    @Override
    public void initData() {
        jumpBuilder = new JumpBuilder();
        // bind state 3 turns the skip button into a switch-login button
        if(CacheFactory.obtainUseCase(ConfigUseCase.class).getBindMobileState() == 3){
            nextTimeView.setText(ResUtils.getString(R.string.q1_switch_login));
        }
        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces the whole filter array, so the 11-character cap is the only filter
        // left on the field; the digits-only input type is set separately.
        phoneInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // The watcher is tagged with the BPEditPhone event name, so typing in the number field is
        // tied to that trace event.
        phoneInput.getEditText().addTextChangedListener(new FirstInputWatcher(EventStreamEnum.Bind.BPEditPhone.name()));

        // The show event is reported once per initData, after the skip label has been decided.
        reportBindEvent(EventStreamEnum.Bind.BPShowSuc);
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bind_bc_bp03) {
            jumpBuilder.setMobile(phoneInput.getText());

            HashMap<String,Object> params = new HashMap<>();
            // Only a starred form of the number goes into the log parameters.
            params.put(ReportConstants.MOBILE,StringUtil.getStarMobile(phoneInput.getText()));
            Q1Logger.report(ReportConstants.BIND_PHONE_CLICK_GET_CAPTCHA, params,
                getTag());
            // When canSendCode refuses this number (with argument 2), no captcha is requested; the
            // phone is stored in LoginRepository and the verify window opens directly, relying on
            // a code already sent.
            if (!PhoneCodeThrottle.canSendCode(phoneInput.getText(), 2)) {
                CacheFactory.obtainRepository(LoginRepository.class).setPhone(phoneInput.getText());
                UIManager.getInstance().show(WindowRegistry.bindPhoneCaptchaVerifyWindow, false);
                return;
            }
            requestCaptcha();
        } else if (v.getId() == R.id.tv_next_time_bc_bp04) {
            // The trace event is reported before handleBindMobile runs, while the label still
            // shows which mode the button is in.
            reportNextEvent();
            Q1Logger.report(ReportConstants.BIND_PHONE_CLICK_NEXT_TIME, null,
                getTag());
            ((BindMobilePresenter) mPresenter).handleBindMobile();
        } else if (v.getId() == R.id.iv_service_bc_bp96) {
            HashMap<String,Object> params = new HashMap<>();
            // The feedback click is logged with type 7 before the feedback center opens.
            params.put(ReportConstants.TYPE, 7);
            Q1Logger.report("click_service_feedback", params, getTag());
            CacheFactory.obtainUseCase(LoginFlowController.class).showFeedbackCenter();
        }
    }

    private void reportNextEvent(){
        // The choice rests on the label text set in initData; for example, bind state 3 shows the
        // switch-login text, so BPSwitch is reported, and any other state gives BPNext.
        if(ResUtils.getString(R.string.q1_switch_login).equals(nextTimeView.getText().toString())){
            reportBindEvent(EventStreamEnum.Bind.BPSwitch);
        }else{
            reportBindEvent(EventStreamEnum.Bind.BPNext);
        }
    }

    private void reportBindEvent(EventStreamEnum.Bind bind){
        // Only the enum constant's name is sent, wrapped in an EventStatusEntity.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(bind.name()));
    }

    private void requestCaptcha(){
        ((BindMobilePresenter) mPresenter).sendBindCaptcha(phoneInput.getText());
    }
}
