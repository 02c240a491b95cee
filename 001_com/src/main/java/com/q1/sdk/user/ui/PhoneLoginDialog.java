/*
 * Runs the phone-number login screen. initView builds the views, picks a back arrow or a logo, and
 * limits the phone field to digits. initData registers LiveDataBus observers that fill the phone
 * field, reveal the account-login link, restyle the tip and sync the protocol checkbox, then asks
 * the presenter to prefill from jumpData. The observers use fields assigned in initView, so
 * initView must have run before any event arrives. Clicks either open the account-login window,
 * validate the number and hand it to the presenter with the agreement state, or open the feedback
 * center.
 */
package com.q1.sdk.user.ui;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.SdkInfoUseCase;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.addiction.LogoTopViewHelper;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.addiction.ProtocolCheckHelper;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.dialog.LoginTypeUi;
import com.q1.sdk.user.entity.CaptchaEngineBean;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.navigation.FirstInputWatcher;
import com.q1.sdk.user.login2.AccountLoginUseCase2;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.presenter.PhoneLoginPresenter2;
import com.q1.sdk.user.repository.ConfigRepository2;

import java.util.HashMap;
import java.util.Map;

/**
 * MVP dialog whose presenter is created by initInject and used through mPresenter.
 */
public class PhoneLoginDialog extends BaseMvpDialog<PhoneLoginPresenter2> implements
        View.OnClickListener {

    /**
     * Filled by the user or by the autoFillAccount event, and read when the login button is
     * clicked.
     */
    public LineEditText phoneNumberEdit;

    /**
     * Its text and color are replaced each time an updateTipTv event arrives.
     */
    public TextView tipTextView;
    /**
     * Link to the account-login window, made visible by the showGoTextView event.
     */
    public TextView goTextView;
    public ImageView serviceIcon;
    /**
     * Stays null when the no-argument constructor is used, and is passed as is to
     * presenter.autoFillAccount.
     */
    public JumpBuilder jumpData;

    public ProtocolCheckHelper protocolHelper;
    public JumpBuilder pendingJump;
    public boolean initialized;

    public PhoneLoginDialog() {
    }

    public PhoneLoginDialog(JumpBuilder jumpData) {
        this.jumpData = jumpData;
    }

    @Override
    public PhoneLoginPresenter2 initInject() {
        return new PhoneLoginPresenter2();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_phone_login_dialog;
    }

    @Override
    public String getPageId() {
        return "LP";
    }

    /**
     * The trace use case is told the current login type before super.show(), so the type is
     * already set for any report made from then on.
     */
    @Override
    public void show() {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                .setCurLoginType(LoginTypeUi.PHONE_LOGIN);
        super.show();
    }

    @Override
    public void initView() {
        // Dismisses the ShanyanLoginUseCase screen before this dialog builds its own views.
        CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).dismiss();
        Q1Logger.report(ReportConstants.SHOW_PHONE_LOGIN_UI, null, getTag());

        protocolHelper = new ProtocolCheckHelper(this, getPageId());

        BcButtonView button = (BcButtonView) findViewById(R.id.btn_login_bc_lp02);
        phoneNumberEdit = (LineEditText) findViewById(R.id.edit_phone_number);
        goTextView = (TextView) findViewById(R.id.tv_login_bc_lp04);
        tipTextView = (TextView) findViewById(R.id.tv_tip);
        TextView versionText = (TextView) findViewById(R.id.tv_ver);
        versionText.setText(CacheFactory.obtainUseCase(SdkInfoUseCase.class)
                .getVersionAndEnv());
        button.setOnClickListener(this);
        goTextView.setOnClickListener(this);
        serviceIcon = (ImageView) findViewById(R.id.iv_service_bc_lp96);
        serviceIcon.setOnClickListener(this);

        // Exactly one of logo and back arrow is shown: back when other login methods exist, the
        // logo when phone login is the only one.
        new LogoTopViewHelper.Builder(
                this, getPageId())
                .setShowLogo(!hasOtherLoginMethods())
                .setShowBack(hasOtherLoginMethods())
                .setTag(ReportConstants.PHONE_CLICK_BACK_ONEKEY)
                .setReportName(ReportConstants.PHONE_CLICK_CLOSE)
                .build();

        EditText editText = phoneNumberEdit.getEditText();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters already on the field, so the 11-character cap is the
        // only one, and with number input this allows at most 11 digits.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)});
        editText.addTextChangedListener(
                new FirstInputWatcher(EventStreamEnum.Login.LPEditPhone.name()));
        // May hide the feedback icon, so a click on it can only come while it is shown.
        PhoneCodeThrottle.hideFeedbackIfDisabled(serviceIcon);
        PhoneCodeThrottle.showDeviceInfo((TextView) findViewById(R.id.q1_android_id));
    }

    @Override
    public void initData() {
        pendingJump = new JumpBuilder();
        // Each observer is bound to this dialog as lifecycle owner, so it stops receiving events
        // once that lifecycle ends.
        LiveDataBus.get()
                .with(UiActions.LoginSucAction.autoFillAccount, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String userName) {
                        phoneNumberEdit.setText(userName);
                        // Moves the cursor to the end of the filled number so further typing
                        // appends to it.
                        phoneNumberEdit.getEditText().setSelection(phoneNumberEdit.getEditText().getText().length());
                    }
                });
        LiveDataBus.get().with(UiActions.LoginSucAction.showGoTextView, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // The Boolean is ignored: any posted value, even false, makes the link
                        // visible.
                        goTextView.setVisibility(View.VISIBLE);
                    }
                });

        LiveDataBus.get()
                .with(UiActions.LoginSucAction.updateTipTv, CaptchaEngineBean.class)
                .observe(this, new Observer<CaptchaEngineBean>() {
                    @Override
                    public void onChanged(CaptchaEngineBean engineBean) {
                        // The bean supplies both a color resource id and the text, so the tip's
                        // color and wording change together.
                        tipTextView.setTextColor(ContextCompat.getColor(getContext()
                                , engineBean.getTipTextResColor()));
                        tipTextView.setText(engineBean.getTipText());
                    }
                });

        LiveDataBus.get()
                .with(UiActions.AgreeProtocolAction.agreeProtocol, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean agree) {
                        protocolHelper.setAgreeChecked(agree);
                    }
                });

        // Runs after every observer is registered, so an autoFillAccount value the presenter posts
        // has an observer to fill the field.
        mPresenter.autoFillAccount(jumpData);
        reportLoginEvent(EventStreamEnum.Login.LPShowSuc);
    }

    /**
     * True as soon as any one of the seven checks is enabled; the || chain stops at the first
     * true.
     */
    private boolean hasOtherLoginMethods() {
        LoginWayChecker loginWayChecker = CacheFactory.obtainUseCase(LoginWayChecker.class);
        return CacheFactory.obtainRepository(ConfigRepository2.class).isUseCaseEnabled()
                || loginWayChecker.isLoginWayFiveEnabled()
                || loginWayChecker.isThirdLoginEnabled()
                || loginWayChecker.isLoginWaySixEnabled()
                || loginWayChecker.isAccountLoginEnabled()
                || loginWayChecker.isIndependentEntranceEnabled()
                || loginWayChecker.isVisitorLoginEnabled();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.tv_login_bc_lp04) {
            UIManager.getInstance()
                    .show(WindowRegistry.accountLoginRegisterWindow);
        } else if (id == R.id.btn_login_bc_lp02) {
            String userName = phoneNumberEdit.getText();
            AccountLoginUseCase2 accountLoginUseCase = CacheFactory.obtainUseCase(AccountLoginUseCase2.class);
            // An invalid number ends the click here, so nothing is reported and the presenter is
            // not called.
            if (!accountLoginUseCase.isPhoneValid(userName,
                    ToastCode.CodeModule.LOGIN)) {
                return;
            }

            Map<String, Object> tagParams = new HashMap<>();
            // Only the masked mobile goes into the report parameters, never the raw number.
            tagParams.put(ReportConstants.MOBILE, StringUtil.getStarMobile(userName));
            Q1Logger.report(ReportConstants.PHONE_CLICK_CAPTCHA, tagParams, getTag());

            // Passes the checkbox state instead of checking it here, so the presenter decides what
            // happens when the protocol is not agreed.
            mPresenter.loginByPhone(protocolHelper.isAgreed(), userName);

        } else if (id == R.id.iv_service_bc_lp96) {
            Map<String, Object> tagParams = new HashMap<>();
            tagParams.put(ReportConstants.TYPE, 5);
            Q1Logger.report("click_service_feedback", tagParams, getTag());

            CacheFactory.obtainUseCase(LoginFlowController.class).showFeedbackCenter();
        }
    }

    private void reportLoginEvent(EventStreamEnum.Login event) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                .reportTraceEvent(new EventStatusEntity(event.name()));
    }
}
