/*
 * Shows the quick-login page, where the user types or picks an account and password and logs in
 * through AccountPresenter. initInject supplies the presenter. initView finds the views, builds
 * the header, and wires the account field's popup toggle, clear, text and focus listeners.
 * initData asks the presenter for an auto-fill account and subscribes to LiveDataBus channels that
 * push tip text, button text, recommended or auto-filled credentials, and password resets back
 * into these views. A login click reports the account and calls quickLogin with the protocol
 * agreement state; leaving the account field asks the presenter to check that the account exists.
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
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.SdkInfoUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.addiction.LogoTopViewHelper;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.addiction.ProtocolCheckHelper;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.presenter.AccountPresenter;
import com.q1.sdk.user.repository.ConfigRepository2;
import com.q1.sdk.user.ui.weight.AccountEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.accounthistory.AccountHistoryPopup;

import java.util.HashMap;

/**
 * 快速登陆
 *
 * @see AccountPresenter 关联
 */
public class QuickLoginDialog extends BaseMvpDialog
        implements View.OnClickListener {
    /**
     * Each method first asks PatchProxy whether a patch supplied through this field handles the
     * call; if it does, the patch's result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public BcButtonView loginButton;
    public AccountEditText accountEdit;
    public PasswordEditText passwordEdit;
    public TextView tipText;
    public ProtocolCheckHelper pageReporter;
    /**
     * Stays false until the first change to the account text, and then stays true;
     * afterTextChanged reads it to pick the login button label.
     */
    public boolean accountEdited = false;

    /**
     * Popup of stored accounts bound to both edit fields; the account field's toggle opens and
     * closes it, and any touch that reaches the dialog dismisses it.
     */
    public AccountHistoryPopup historyAccountHelper;

    /**
     * mPresenter is cast to AccountPresenter throughout this class, so whatever this returns must
     * be an AccountPresenter.
     */
    public AccountPresenter createQuickLoginPresenter() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1157, new Class[0], AccountPresenter.class);
        if(patchProxyResult.isSupported){
            return (AccountPresenter) patchProxyResult.result;
        }
        return new AccountPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_quick_login_dialog;
    }

    @Override
    public String getPageId() {
        // This page id is passed to the header helper and to ProtocolCheckHelper, so their reports
        // are tagged with it.
        return "LQ";
    }

    @Override
    public void initView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1158, new Class[0], Void.TYPE);
        if(patchProxyResult.isSupported){
            return;
        }
        // 关闭闪验窗口
        CacheFactory.obtainUseCase(ShanyanLoginUseCase.class)
                .dismiss();
        Q1Logger.report(ReportConstants.SHOW_QUICK_LOGIN_UI, null, getTag());
        ((TextView) findViewById(R.id.tv_ver)).setText(
                CacheFactory.obtainUseCase(SdkInfoUseCase.class).getVersionAndEnv());
        loginButton = findViewById(R.id.btn_login_bc_lq02);
        accountEdit = findViewById(R.id.edit_username);
        passwordEdit = findViewById(R.id.edit_password);
        tipText = findViewById(R.id.tv_tip);
        // INVISIBLE rather than GONE, so the bottom row still takes up its space in the layout.
        findViewById(R.id.rl_bottom).setVisibility(View.INVISIBLE);

        findViewById(R.id.iv_service_bc_lq96).setOnClickListener(this);

        //退出
        new LogoTopViewHelper.Builder(this, getPageId())
                .setShowLogo(!hasOtherAccountLogin())
                .setShowBack(hasOtherAccountLogin())
                .setTag(ReportConstants.ACCOUNT_CLICK_BACK_ONEKEY)
                .setReportName(ReportConstants.SHOW_QUICK_CLICK_CLOSE)
                .build();

        // Starts as the register-and-login label; afterTextChanged may later switch it to the
        // plain login label.
        loginButton.setText(R.string.q1_registered_login);
        loginButton.setOnClickListener(this);

        // Tracks the protocol agreement; its isAgreed value is read at every login click and
        // passed to quickLogin.
        pageReporter = new ProtocolCheckHelper(this, getPageId());

        this.historyAccountHelper = new AccountHistoryPopup(accountEdit, passwordEdit);

        passwordEdit.getPasswordEt().setHint(R.string.q1_pass_tip);
        accountEdit.getAccountEt().setHint(R.string.q1_registered_enter_tip);

        accountEdit.setMyOnCheckedChangeListener(new AccountEditText.ToggleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onToggle() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1164, new Class[0], Void.TYPE);
                if(patchProxyResult.isSupported){
                    return;
                }
                historyAccountHelper.togglePopup();
            }
        });

        accountEdit.setClearOnClickListener(new AccountEditText.ClearClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void clearOnClickListener() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1165, new Class[0], Void.TYPE);
                if(patchProxyResult.isSupported){
                    return;
                }
                // Clearing the account also empties the password, so the previous password is
                // never left paired with a new account.
                passwordEdit.setText("");
            }
        });

        accountEdit.getAccountEt().addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                    final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1166, new Class[]{Editable.class}, Void.TYPE);
                if(patchProxyResult.isSupported){
                    return;
                }

                // Any edit clears an old error tip, because it no longer matches the new account
                // text.
                tipText.setText("");

                // The first change keeps the register-and-login label, and every later change
                // shows the login label. For example, one typed character keeps the register
                // label, and a second character switches it to login.
                if (!accountEdited) {
                    loginButton.setText(R.string.q1_registered_login);
                } else {
                    loginButton.setText(R.string.q1_login);
                }
                accountEdited = true;
            }
        });

        accountEdit.setMyOnFocusChangeListene(new AccountEditText.FocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1167, new Class[]{boolean.class}, Void.TYPE);
                if(patchProxyResult.isSupported){
                    return;
                }
                // The check runs only when focus leaves the field, with whatever text is there at
                // that moment, including empty text.
                if (!hasFocus) {
                    ((AccountPresenter) mPresenter).checkAccountExists(accountEdit.getText());
                }
            }
        });

        // 判断是否开启登录按钮左边悬浮窗
        PhoneCodeThrottle.hideFeedbackIfDisabled(findViewById(R.id.iv_service_bc_lq96));

    }

    /**
     * Supplies the presenter that the base class stores in mPresenter, which every cast to
     * AccountPresenter in this class relies on.
     */
    @Override
    public BasePresenter initInject() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1163, new Class[0], BasePresenter.class);
        if(patchProxyResult.isSupported){
            return (BasePresenter) patchProxyResult.result;
        }
        return createQuickLoginPresenter();
    }

    @Override
    public void initData() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1159, new Class[0], Void.TYPE);
        if(patchProxyResult.isSupported){
            return;
        }
        ((AccountPresenter) mPresenter).fetchAutoFillAccount();

        LiveDataBus.get()
                .with(UiActions.LoginViewAction.updateTipTv, String.class)
                .observe(this, new Observer<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onChanged(String data) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1168, new Class[]{String.class}, Void.TYPE);
                        if(patchProxyResult.isSupported){
                            return;
                        }
                        tipText.setText(data);
                    }
                });

        LiveDataBus.get().with(UiActions.LoginViewAction.loginBtnTvUpdate, String.class)
                .observe(this, new Observer<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onChanged(String data) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1170, new Class[]{String.class}, Void.TYPE);
                        if(patchProxyResult.isSupported){
                            return;
                        }
                        loginButton.setText(data);
                    }
                });

        LiveDataBus.get().with(UiActions.LoginViewAction.getAccountRecommend,
                RegAccountsEntity.class).observe(this, new Observer<RegAccountsEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onChanged(RegAccountsEntity recommend) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{recommend}, this, changeQuickRedirect, false, 1172, new Class[]{RegAccountsEntity.class}, Void.TYPE);
                if(patchProxyResult.isSupported){
                    return;
                }
                // A recommendation fills the fields only when both are empty, so it never
                // overwrites typed or already-filled credentials, and a null value is ignored.
                if (recommend != null
                        && accountEdit.getText().length() == 0
                        && passwordEdit.getText().length() == 0) {
                    accountEdit.setText(recommend.getAccount());
                    passwordEdit.setText(recommend.getPassword());
                }
            }
        });

        LiveDataBus.get().with(UiActions.LoginViewAction.autoFillAccount, RegAccountsEntity.class)
                .observe(this, new Observer<RegAccountsEntity>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onChanged(RegAccountsEntity autoFillAccount) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{autoFillAccount}, this, changeQuickRedirect, false, 1174, new Class[]{RegAccountsEntity.class}, Void.TYPE);
                        if(patchProxyResult.isSupported){
                            return;
                        }
                        // Unlike the recommendation, an auto-fill value overwrites both fields
                        // whatever they hold; only a null value is skipped.
                        if (autoFillAccount != null) {
                            accountEdit.setText(autoFillAccount.getAccount());
                            passwordEdit.setText(autoFillAccount.getPassword());
                        }
                    }
                });

        LiveDataBus.get().with(UiActions.LoginViewAction.setPasswordEditToggle, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onChanged(final Boolean isHide) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{isHide}, this, changeQuickRedirect, false, 1176, new Class[]{Boolean.class}, Void.TYPE);
                        if(patchProxyResult.isSupported){
                            return;
                        }
                        // The posted Boolean is ignored; any value posted on this channel resets
                        // the password field.
                        passwordEdit.reset();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1161, new Class[]{View.class}, Void.TYPE);
        if(patchProxyResult.isSupported){
            return;
        }
        // Only the feedback icon and the login button are handled; clicks on any other view are
        // ignored.
        int id = v.getId();
        if (id == R.id.iv_service_bc_lq96) {
            HashMap<String, Object> extras = new HashMap<>();
            // The feedback click report carries type 4 in its extras.
            extras.put(ReportConstants.TYPE, 4);
            Q1Logger.report("click_service_feedback", extras, getTag());
            CacheFactory.obtainUseCase(LoginFlowController.class)
                    .showFeedbackCenter();
        } else if (id == R.id.btn_login_bc_lq02) {
            // The account is read once and reused, so the login report and the quickLogin call get
            // the same value.
            final String userName = accountEdit.getText();
            final String password = passwordEdit.getText();
            HashMap<String, Object> extras = new HashMap<>();
            extras.put(ReportConstants.ACCOUNT, userName);
            Q1Logger.report(ReportConstants.ACCOUNT_CLICK_LOGIN, extras, getTag());
            // The tip is cleared before login starts, so any tip shown afterwards comes from this
            // attempt.
            tipText.setText("");

            ((AccountPresenter) mPresenter).quickLogin(userName, password, pageReporter.isAgreed());
        }
    }

    /**
     * Returns true when the config repository's use-case flag or any of the six login-way checks
     * is on; the checks stop at the first true.
     */
    private boolean hasOtherAccountLogin() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1160, new Class[0], Boolean.TYPE);
        if(patchProxyResult.isSupported){
            return (boolean) patchProxyResult.result;
        }
        boolean ret = false;
        LoginWayChecker loginWayChecker = CacheFactory.obtainUseCase(LoginWayChecker.class);
        if (CacheFactory.obtainRepository(ConfigRepository2.class).isUseCaseEnabled()
                || loginWayChecker.isPhoneLoginEnabled()
                || loginWayChecker.isAccountLoginEnabled()
                || loginWayChecker.isOneKeyLoginEnabled()
                || loginWayChecker.isThirdLoginEnabled()
                || loginWayChecker.isLoginWayFiveEnabled()
                || loginWayChecker.isLoginWaySixEnabled()) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1162, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(patchProxyResult.isSupported){
            return (boolean) patchProxyResult.result;
        }
        // Any touch that reaches the dialog closes the account popup. The field is null only if
        // initView has not yet assigned it, in which case a warning is logged instead; the event
        // is always passed on to super.
        if (historyAccountHelper != null) {
            historyAccountHelper.dismissPopup();
        } else {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "QuickLoginDialog onTouchEvent() mHistoryAccountHelp is null");
        }
        return super.onTouchEvent(event);
    }
}
