/*
 * Runs a two-tab dialog that upgrades a visitor account, either by binding a phone number with a
 * captcha or by registering an account name and password, and sends each choice to an
 * UpgradeBindPresenter. initView binds the widgets and opens the tab chosen by the presenter.
 * switchTab then shows one panel, checking the registration config switch. Three LiveDataBus
 * observers registered in initData fill or reset the account fields, and they read fields that
 * initView assigns. Every button press reports an event through Q1Logger before the matching
 * presenter call, masking phone numbers and captchas in the report.
 */
package com.q1.sdk.user.ui.visitor;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.R;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.presenter.UpgradeBindPresenter;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.user.source.exit.PageController;
import com.q1.sdk.user.ui.weight.CaptchaEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens for clicks itself; onClick dispatches on view id, and the register confirm button is
 * only wired up once showRegisterTab has run.
 */
public class VisitorUpgradeDialog extends BaseMvpDialog<UpgradeBindPresenter>  implements View.OnClickListener {

    /**
     * Tab keys passed to switchTab and compared with currentTab; the presenter's getLoginPage
     * result is expected to be one of these.
     */
    private static final int TAG_BIND=1;
    private static final int TAG_PERSONALITY=2;
    private LinearLayout bindPhoneLayout,personalityLayout;
    private TextView bindPhoneTab,personalityTab;
    private View bindPhoneDivider,personalityDivider;
    private RelativeLayout bindPhonePanel, personalityPanel;
    /**
     * Holds the tab that was last requested, not necessarily the panel shown, because switchTab
     * stores it before checking the registration switch.
     */
    private int currentTab = 0;
    private LineEditText phoneEdit;
    private LineEditText usernameEdit;
    private PasswordEditText passwordEdit;
    private CaptchaEditText captchaEdit;
    /**
     * Created once per dialog; supplies the next-time button text, the user-center flag sent with
     * both submit calls, and the dismiss action.
     */
    private final PageController pageController;

    public VisitorUpgradeDialog(PageSource pageSource) {

        // Stores the page source on the shared LoginContext singleton, so it changes state seen
        // outside this dialog as soon as the dialog is built.
        LoginContext.getInstance().setPageFrom(pageSource);
        pageController = new PageController();

    }


    @Override
    public UpgradeBindPresenter initInject() {
        return new UpgradeBindPresenter();
    }

    @Override
    public int getLayoutResId() {
        return com.q1.sdk.user.R.layout.q1_user_dialog_visitor_upgrade;
    }

    @Override
    public void initData() {
        LiveDataBus.get().with(UiActions.AccountFillAction.getAccountRecommend, RegAccountsEntity.class).observe(this, new Observer<RegAccountsEntity>() {
            @Override
            public void onChanged(RegAccountsEntity data) {

                // Recommended credentials are applied only when both username and password are
                // empty, so text the user typed is never overwritten.
                if ((usernameEdit.getText().length() == 0) && (passwordEdit.getText().length() == 0)) {
                    fillAccount(data);
                }
            }
        });

        LiveDataBus.get().with(UiActions.AccountFillAction.autoFillAccount, RegAccountsEntity.class).observe(this, new Observer<RegAccountsEntity>() {
            @Override
            public void onChanged(RegAccountsEntity data) {

                // Unlike the recommendation, an auto-fill event replaces whatever is in both
                // fields.
                fillAccount(data);
            }
        });

        LiveDataBus.get().with(UiActions.AccountFillAction.setPasswordEditToggle, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                // The Boolean payload is ignored; any event on this channel resets the password
                // field.
                passwordEdit.reset();
            }
        });
    }

    @Override
    public void initView() {
        bindPhoneLayout = findViewById(com.q1.sdk.user.R.id.ll_bind_phone);
        personalityLayout = findViewById(com.q1.sdk.user.R.id.ll_personality_upgrade);
        bindPhoneTab = findViewById(com.q1.sdk.user.R.id.tv_bind_phone);
        bindPhoneDivider = findViewById(com.q1.sdk.user.R.id.view_bind_phone);
        bindPhonePanel = findViewById(com.q1.sdk.user.R.id.rl_bind_phone);
        personalityTab = findViewById(com.q1.sdk.user.R.id.tv_personality_upgrade);
        personalityDivider = findViewById(com.q1.sdk.user.R.id.view_personality_upgrade);
        personalityPanel = findViewById(com.q1.sdk.user.R.id.rl_personality);

        phoneEdit = findViewById(com.q1.sdk.user.R.id.edit_phone);
        captchaEdit = findViewById(com.q1.sdk.user.R.id.captcha_edit_text);
        TextView nextTimeBtn = findViewById(com.q1.sdk.user.R.id.tv_next_time_bc_ur05);
        phoneEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        usernameEdit = findViewById(com.q1.sdk.user.R.id.edit_username);
        passwordEdit = findViewById(com.q1.sdk.user.R.id.edit_password);
        passwordEdit.setHint(ResUtils.getString(com.q1.sdk.user.R.string.q1_password_hint));

        // Must run after every view above is bound, since both tab methods change these views and
        // the register tab also moves focus to usernameEdit.
        switchTab(mPresenter.getLoginPage());

        pageController.applyDefaultText(nextTimeBtn);

        nextTimeBtn.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        personalityLayout.setOnClickListener(this);
        findViewById(com.q1.sdk.user.R.id.iv_back).setOnClickListener(this);
        findViewById(com.q1.sdk.user.R.id.btn_bind_bc_ur03).setOnClickListener(this);

        usernameEdit.setClearOnClickListener(usernameClearListener);
        usernameEdit.setMyOnFocusChangeListene(usernameFocusListener);

        phoneEdit.setMyOnFocusChangeListene(phoneFocusListener);
        captchaEdit.setCaptchaListener(captchaListener);
    }


    /**
     * Clearing the username also clears the password, so a password is not left paired with a
     * different account.
     */
    private final LineEditText.ClearOnClickListener usernameClearListener =new LineEditText.ClearOnClickListener() {
        @Override
        public void clearOnClickListener() {
            passwordEdit.setText("");
        }
    };








    private final LineEditText.MyOnFocusChangeListener usernameFocusListener =new LineEditText.MyOnFocusChangeListener() {
        @Override
        public void setMyOnFocusChangeListener(boolean hasFocus) {
            // the account is only checked while the register tab is shown
            if (TAG_PERSONALITY == currentTab) {
                // An account check is requested only when focus leaves the field, by way of
                // onUsernameFocusChanged.
                onUsernameFocusChanged(hasFocus);
            }
        }
    };

    private final LineEditText.MyOnFocusChangeListener phoneFocusListener =new LineEditText.MyOnFocusChangeListener() {
        @Override
        public void setMyOnFocusChangeListener(boolean hasFocus) {

        }
    };

    private final CaptchaEditText.CaptchaListener captchaListener =new CaptchaEditText.CaptchaListener() {
        @Override
        public String getActionName() {
            return "ur02";
        }

        @Override
        public void onButtonClick(View view) {
            // The base handling runs first, then the report with a masked number, then the captcha
            // request with the raw number.
            super.onButtonClick(view);
            Map<String, Object> params = new HashMap<>();
            params.put(ReportConstants.MOBILE, StringUtil.getStarMobile(phoneEdit.getText()));
            Q1Logger.report(
                    ReportConstants.UPGRADE_BIND_PHONE_CLICK_CAPTCHA,
                    params,
                    getTag()
            );
            mPresenter.requestBindCaptcha(phoneEdit.getText());
        }
    };

    public void onUsernameFocusChanged(boolean hasFocus) {
        if(!hasFocus) {
            // Sends the current username text to the presenter for an existence check; an empty
            // field is passed as it is.
            mPresenter.checkAccountExists(usernameEdit.getText());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.q1.sdk.user.R.id.btn_confirm_bc_ur04) {
            String account = usernameEdit.getText();
            // The account is masked only if it matches isNumber11, so "13800001111" is reported in
            // starred form while "player01" is reported unchanged.
            if (MatcherUtils.isNumber11(account)) {
                account = StringUtil.getStarMobile(account);
            }
            Map<String, Object> params = new HashMap<>();
            params.put(ReportConstants.ACCOUNT, account);
            Q1Logger.report(
                    ReportConstants.UPGRADE_REGISTER_CLICK_REG_BIND,
                    params,
                    getTag()
            );
            // The report uses the masked value, but the presenter receives the raw username and
            // password.
            mPresenter.submitLogin(usernameEdit.getText(), passwordEdit.getText(), pageController.isUserCenterPage());
        } else if (id == com.q1.sdk.user.R.id.btn_bind_bc_ur03) {

            Map<String, Object> params = new HashMap<>();
            params.put(ReportConstants.MOBILE, StringUtil.getStarMobile(phoneEdit.getText()));
            params.put(ReportConstants.CAPTCHA, StringUtil.getStarCaptcha(captchaEdit.getText()));
            Q1Logger.report(
                    ReportConstants.UPGRADE_BIND_PHONE_CLICK_BIND,
                    params,
                    getTag()
            );
            // Binding uses the raw phone and captcha; only the report above holds masked copies.
            mPresenter.bindPhone(phoneEdit.getText(), captchaEdit.getText(), pageController.isUserCenterPage());
        } else if (id == com.q1.sdk.user.R.id.tv_next_time_bc_ur05) {
            Q1Logger.report(ReportConstants.UPGRADE_BIND_PHONE_CLICK_NEXT_TIME, null,getTag());
            // Leaving via the next-time button is handed to PageController instead of the back
            // navigation used by iv_back.
            pageController.onDismissed();
        } else if (id == com.q1.sdk.user.R.id.iv_back) {
            UIManager.getInstance().back();
        } else if (id == com.q1.sdk.user.R.id.ll_bind_phone) {
            switchTab(TAG_BIND);
        } else if (id == com.q1.sdk.user.R.id.ll_personality_upgrade) {
            switchTab(TAG_PERSONALITY);
        }
    }

    /**
     * 根据cache参数加载不同的默认tab界面
     */
    private void switchTab(int tab) {
        currentTab = tab;
        // The register panel opens only when the register tab is asked for and the config allows
        // registration; for example, tab 2 with registration off falls through to the bind-phone
        // panel and its report.
        if(tab == TAG_PERSONALITY && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration()) {
            Q1Logger.report(
                    ReportConstants.SHOW_UPGRADE_REGISTER_ACCOUNT_UI,
                    null,
                    getTag()
            );
            showRegisterTab();
        } else {
            Q1Logger.report(
                    ReportConstants.SHOW_UPGRADE_BIND_PHONE_UI,
                    null,
                    getTag()
            );
            showBindPhoneTab();
        }
    }

    private void showBindPhoneTab() {
        bindPhonePanel.setVisibility(View.VISIBLE);
        personalityPanel.setVisibility(View.GONE);
        bindPhoneDivider.setVisibility(View.VISIBLE);
        personalityDivider.setVisibility(View.INVISIBLE);
        focusEditText(phoneEdit.getEditText());

        bindPhoneTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_base));
        personalityTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_common));

        //配置控制注册开关，关闭注册时隐藏注册tab。
        if(!CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration()) {
            personalityLayout.setVisibility(View.GONE);
            bindPhoneDivider.setVisibility(View.INVISIBLE);
            bindPhoneTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_common));
        }
    }

    private void showRegisterTab() {
        bindPhonePanel.setVisibility(View.GONE);
        personalityPanel.setVisibility(View.VISIBLE);
        bindPhoneDivider.setVisibility(View.INVISIBLE);
        personalityDivider.setVisibility(View.VISIBLE);
        focusEditText(usernameEdit.getEditText());

        bindPhoneTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_common));
        personalityTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_base));

        // The confirm button is looked up here and not in initView, so its click listener exists
        // only after the register tab has been shown at least once.
        BcButtonView confirmButton = findViewById(com.q1.sdk.user.R.id.btn_confirm_bc_ur04);
        // A recommendation is loaded every time this tab opens; the getAccountRecommend observer
        // applies it only while both fields are still empty.
        mPresenter.loadAccountRecommend();
        confirmButton.setText(ResUtils.getString(com.q1.sdk.user.R.string.q1_register_bind));
        confirmButton.setOnClickListener(this);
    }


    @Override
    public String getPageId() {
        return "UR";
    }

    /**
     * Moves focus to the given field and keeps it focusable by touch; both tab methods call this,
     * one for the phone field and one for the username field.
     */
    private void focusEditText(EditText editText) {
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    private void fillAccount(RegAccountsEntity data) {
        // A null entity leaves both fields untouched; otherwise username and password are replaced
        // together.
        if (null != data) {

            usernameEdit.setText(data.getAccount());
            passwordEdit.setText(data.getPassword());
        }
    }

}
