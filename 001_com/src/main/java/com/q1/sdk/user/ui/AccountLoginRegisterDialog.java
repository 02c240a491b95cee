/*
 * Shows the account-and-password login screen and routes its actions to LoginPresenter and shared
 * use cases. initView finds the input views, wires the click, text and focus listeners, and builds
 * the protocol-checkbox and top-bar helpers. initData relies on those views, subscribes to
 * LiveDataBus channels that other components use to change this page, then asks the presenter to
 * handle jumpBuilder. Tapping the login button either sends a debug-code account to DebugUseCase,
 * whose later checkDebugCode message repeats the jump, or reports the click, resolves the login
 * type and asks the presenter to log in. Every presenter call also passes whether the protocol is
 * agreed.
 */
package com.q1.sdk.user.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.DebugUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.SdkInfoUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.addiction.LogoTopViewHelper;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.addiction.ProtocolCheckHelper;
import com.q1.sdk.user.constants.UiActions.AccountHelpAction;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.user.constants.UiActions.AgreeProtocolAction;
import com.q1.sdk.user.dialog.LoginTypeUi;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.presenter.LoginPresenter;
import com.q1.sdk.user.repository.ConfigRepository2;
import com.q1.sdk.user.accounthistory.AccountHistoryPopup;
import com.q1.sdk.user.navigation.FirstInputWatcher;
import com.q1.sdk.user.ui.weight.AccountEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import java.util.HashMap;

/**
 * 正常登录页面
 */
public class AccountLoginRegisterDialog extends BaseMvpDialog implements View.OnClickListener {

    public BcButtonView loginButton;
    public AccountEditText accountEdit;
    public PasswordEditText passwordEdit;
    public TextView tipView;
    /**
     * Source of the agreement flag given to login, retrievePassword and retrieveAccount; the
     * agreeProtocol bus message sets its checkbox.
     */
    public ProtocolCheckHelper pageHelper;
    /**
     * History popup bound to the two edit fields; initView, initData and the historyAccountHelp
     * message each create a new one, replacing the previous instance.
     */
    public AccountHistoryPopup inputHelper;
    public boolean registerFlag;
    public boolean autoLoginFlag;
    /**
     * Stays null when the no-arg constructor is used, and is passed as is to handleJump in both
     * places that call it.
     */
    public JumpBuilder jumpBuilder = null;

    public AccountLoginRegisterDialog() {
    }

    public AccountLoginRegisterDialog(JumpBuilder jumpBuilder) {
        this.jumpBuilder = jumpBuilder;
    }

    /**
     * initInject returns this object as the dialog's presenter, and every call site casts
     * mPresenter back to LoginPresenter, so an override must keep that type.
     */
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_account_dialog;
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public void initData() {
        // Replaces the popup created in initView, binding it again to the same two fields.
        inputHelper = new AccountHistoryPopup(accountEdit, passwordEdit);
        // Each observer is registered with this dialog as its lifecycle owner, so LiveData
        // delivers messages only while the dialog is active and drops the observer when it is
        // destroyed.
        LiveDataBus.get().with(AccountHelpAction.loginBtnTvUpdate, String.class).observe(this, new Observer<String>() {
            public void setLoginButtonText(String text) {
                loginButton.setText(text);
            }

            public void onChanged(String data) {
                this.setLoginButtonText(data);
            }
        });
        LiveDataBus.get().with(AccountHelpAction.updateTipTv, String.class).observe(this, new Observer<String>() {
            public void setTipText(String text) {
                tipView.setText(text);
            }

            public void onChanged(String data) {
                this.setTipText(data);
            }
        });
        // Overwrites both fields unconditionally, unlike the recommendation channel below.
        LiveDataBus.get().with(AccountHelpAction.autoFillAccount, RegAccountsEntity.class).observe(this, new Observer<RegAccountsEntity>() {

            @Override
            public void onChanged(RegAccountsEntity data) {
                this.onAutoFillAccount(data);
            }

            public void onAutoFillAccount(RegAccountsEntity entity) {
                AccountLoginRegisterDialog.this.fillAccount(entity);
            }
        });
        LiveDataBus.get().with(AccountHelpAction.getAccountRecommend, RegAccountsEntity.class).observe(this, new Observer<RegAccountsEntity>() {
            @Override
            public void onChanged(RegAccountsEntity data) {
                this.onRecommendAccount(data);
            }

            public void onRecommendAccount(RegAccountsEntity entity) {
                // Fills only when both fields are empty, so a recommendation never overwrites user
                // input; with "abc" typed and no password, the entity is ignored.
                if (accountEdit.getText().length() == 0 && passwordEdit.getText().length() == 0) {
                    AccountLoginRegisterDialog.this.fillAccount(entity);
                }
            }
        });
        LiveDataBus.get().with(AccountHelpAction.setPasswordEditToggle, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                this.onPasswordToggle(data);
            }

            public void onPasswordToggle(Boolean checked) {
                // Resets the field before applying the new visibility state.
                passwordEdit.reset();
                passwordEdit.setChecked(checked);
            }
        });
        LiveDataBus.get().with(AccountHelpAction.historyAccountHelp, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                this.onHistoryHelp(data);
            }

            public void onHistoryHelp(Boolean flag) {
                inputHelper = new AccountHistoryPopup(accountEdit, passwordEdit);
            }
        });
        LiveDataBus.get().with(CommonBusConstant.AccountLoginRegister.checkDebugCode, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                this.onDebugCodeChecked(data);
            }

            public void onDebugCodeChecked(Boolean passed) {
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "AccountLoginRegisterDialog->checkDebugCode：收到校验成功的回调消息:" + passed);
                // Only a true result repeats the jump, with the same jumpBuilder used at the end
                // of initData.
                if (passed) {
                    ((LoginPresenter) mPresenter).handleJump(jumpBuilder);
                }
            }
        });
        LiveDataBus.get().with(AgreeProtocolAction.agreeProtocol, Boolean.class).observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean data) {
                this.onAgreeProtocol(data);
            }

            public void onAgreeProtocol(Boolean agree) {
                pageHelper.setAgreeChecked(agree);
            }
        });
        ((LoginPresenter) mPresenter).handleJump(jumpBuilder);
        reportLoginEvent(EventStreamEnum.Login.LAShowSuc);
    }

    @Override
    public void initView() {
        // Closes the one-key login UI before this page builds its own views.
        CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).dismiss();
        Q1Logger.report(ReportConstants.SHOW_ACCOUNT_LOGIN_UI, null, getTag());
        ((TextView) findViewById(R.id.tv_ver)).setText(CacheFactory.obtainUseCase(SdkInfoUseCase.class).getVersionAndEnv());
        loginButton = (BcButtonView) findViewById(R.id.btn_login_bc_la02);
        accountEdit = (AccountEditText) findViewById(R.id.edit_username);
        passwordEdit = (PasswordEditText) findViewById(R.id.edit_password);
        tipView = (TextView) findViewById(R.id.tv_tip);
        loginButton.setOnClickListener(this);
        findViewById(R.id.tv_forget_pass_bc_la03).setOnClickListener(this);
        findViewById(R.id.tv_find_account_bc_la04).setOnClickListener(this);
        findViewById(R.id.iv_service_bc_la96).setOnClickListener(this);
        // Built with page id "LA", the same id given to LogoTopViewHelper.
        pageHelper = new ProtocolCheckHelper(this, getPageId());
        new LogoTopViewHelper
                .Builder(this, getPageId())
                .setShowLogo(!shouldShowOneKey())
                .setShowBack(shouldShowOneKey())
                .setTag(ReportConstants.ACCOUNT_CLICK_BACK_ONEKEY)
                .setReportName(ReportConstants.ACCOUNT_CLICK_CLOSE)
                .build();
        inputHelper = new AccountHistoryPopup(accountEdit, passwordEdit);
        passwordEdit.getPasswordEt().setHint(R.string.q1_pass_tip);
        // Reports the first edit of each field under its own event name.
        passwordEdit.getPasswordEt().addTextChangedListener(new FirstInputWatcher(EventStreamEnum.Login.LAEditPwd.name()));

        accountEdit.getAccountEt().setHint(R.string.q1_registered_enter_tip);
        accountEdit.getAccountEt().addTextChangedListener(new FirstInputWatcher(EventStreamEnum.Login.LAEditAccount.name()));
        accountEdit.setMyOnCheckedChangeListener(new AccountEditText.ToggleListener() {

            @Override
            public void onToggle() {
                inputHelper.togglePopup();
            }
        });
        accountEdit.setClearOnClickListener(new AccountEditText.ClearClickListener() {

            @Override
            public void clearOnClickListener() {
                // Clearing the account also clears the password, so a password is not left behind
                // for a different account.
                passwordEdit.setText("");
            }
        });
        // textWatcher and focusListener are field initializers, which run during construction, so
        // both are non-null by the time initView uses them.
        accountEdit.getAccountEt().addTextChangedListener(textWatcher);
        accountEdit.setMyOnFocusChangeListene(focusListener);
        PhoneCodeThrottle.hideFeedbackIfDisabled(findViewById(R.id.iv_service_bc_la96));
        PhoneCodeThrottle.showDeviceInfo((TextView) findViewById(R.id.q1_android_id));
    }

    /**
     * After every edit to the account text, clears the tip and has the presenter update the login
     * button from the current account string.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            tipView.setText("");
            ((LoginPresenter) mPresenter).updateLoginButton(accountEdit.getText());
        }
    };

    /**
     * When the account field loses focus, the presenter checks whether the entered account exists;
     * gaining focus does nothing.
     */
    public final AccountEditText.FocusChangeListener focusListener = new AccountEditText.FocusChangeListener() {

        @Override
        public void setMyOnFocusChangeListener(boolean hasFocus) {
            if (!hasFocus) {
                ((LoginPresenter) mPresenter).checkAccountExists(accountEdit.getText());
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Drops repeated taps that AntiShakeUtils rejects before any branch runs.
        if (AntiShakeUtils.isInvalidClick(v)) return;
        int id = v.getId();
        if (id == R.id.tv_forget_pass_bc_la03) {
            Q1Logger.report(ReportConstants.ACCOUNT_CLICK_FORGER_PW, null, getTag());
            ((LoginPresenter) mPresenter).retrievePassword(pageHelper.isAgreed(), accountEdit.getText());
        } else if (id == R.id.btn_login_bc_la02) {
            String username = accountEdit.getText();
            String password = passwordEdit.getText();
            // Clears the previous tip so an old error is not shown during the new attempt.
            tipView.setText("");
            login(username, password);
        } else if (id == R.id.tv_find_account_bc_la04) {
            Q1Logger.report(ReportConstants.FINDPW_CLICK_FOTGET_ACCOUNT, null, getTag());
            ((LoginPresenter) mPresenter).retrieveAccount(pageHelper.isAgreed());
        } else if (id == R.id.iv_service_bc_la96) {
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put(ReportConstants.TYPE, 3);
            Q1Logger.report("click_service_feedback", parameters, getTag());
            CacheFactory.obtainUseCase(LoginFlowController.class).showFeedbackCenter();
        }
    }

    /**
     * A null entity leaves both fields untouched.
     */
    private void fillAccount(RegAccountsEntity entity) {
        if (entity != null) {
            accountEdit.setText(entity.getAccount());
            passwordEdit.setText(entity.getPassword());
        }
    }

    private void login(String account, String password) {
        // Accounts that match the debug-code rule never reach the login request; the jump happens
        // only if the checkDebugCode message later reports true.
        if (StringUtil.checkUserNameIsDebug(account)) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "符合自检码规则，进行校验自检码");
            CacheFactory.obtainUseCase(DebugUseCase.class).checkDebugCode(account);
            return;
        }
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "不符合自检码，规则请求登录接口");
        HashMap<String, Object> user = new HashMap<>();
        user.put(ReportConstants.ACCOUNT, account);
        Q1Logger.report(ReportConstants.ACCOUNT_CLICK_LOGIN, user, getTag());
        /*解析登录类型*/
        CacheFactory.obtainUseCase(AccountUseCase.class).resolveLoginType(account, password);
        /*请求登录接口*/
        ((LoginPresenter) mPresenter).login(account, password, pageHelper.isAgreed());
    }

    private void reportLoginEvent(EventStreamEnum.Login login) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(login.name()));
    }

    @Override
    public String getPageId() {
        return "LA";
    }


    /**
     * Any touch on the dialog closes the history popup first, then falls back to the default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        inputHelper.dismissPopup();
        return super.onTouchEvent(event);
    }

    /*是否显示一键登录*/
    private boolean shouldShowOneKey() {
        LoginWayChecker loginWayChecker = CacheFactory.obtainUseCase(LoginWayChecker.class);
        return CacheFactory.obtainRepository(ConfigRepository2.class).isUseCaseEnabled()
                || loginWayChecker.isPhoneLoginEnabled()
                || loginWayChecker.isVisitorLoginEnabled()
                || loginWayChecker.isThirdLoginEnabled()
                || loginWayChecker.isLoginWayFiveEnabled()
                || loginWayChecker.isPhoneLoginEnabled()
                || loginWayChecker.isLoginWaySixEnabled();
    }

    @Override
    public void show() {
        // Marks account login as the current login type in ReportTraceUseCase before the dialog is
        // shown.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).setCurLoginType(LoginTypeUi.ACCOUNT_LOGIN);
        super.show();
    }

}
