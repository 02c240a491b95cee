/*
 * Shows the guest binding step where the user proves ownership of an existing account by typing
 * its password. initView fills a tip with the account name, wires the bind button and checks the
 * password field whenever it loses focus. The bind click logs the account and passes the account
 * and the typed password to the presenter. initData is empty, so all setup happens in initView,
 * and mPresenter must be the BindAccountPresenter2 from initInject for the cast in onClick to
 * hold.
 */
package com.q1.sdk.user.ui.visitor;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.login2.PasswordUseCase;
import com.q1.sdk.user.presenter.BindAccountPresenter2;

import java.util.HashMap;

public class BindByPasswordDialog extends BaseMvpDialog implements View.OnClickListener {
    public final String account;
    public LineEditText passwordEditText;

    public BindByPasswordDialog(String account) {
        this.account = account;
    }

    public BindAccountPresenter2 newPresenter() {
        return new BindAccountPresenter2();
    }

    @Override
    public String getPageId() {
        // Returns null rather than a page code, unlike most of the other visitor dialogs here.
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_guest_binding_verify_pwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_bind_account);

        Q1Logger.report(ReportConstants.SHOW_BIND_ACCOUNT_PW_UI, null, getTag());

        TextView tipTextView = findViewById(R.id.tv_tip);
        passwordEditText = findViewById(R.id.edit_pass);
        String tip = String.format(ResUtils.getString(R.string.q1_send_account_verification_information), account);
        tipTextView.setText(StringUtil.setTextColor(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), tip));

        findViewById(R.id.btn_bind).setOnClickListener(this);


        // The check runs only when focus leaves the field, through the shared PasswordUseCase with
        // the LOGIN toast module; its return value is not used here, so it does not block the bind
        // button.
        passwordEditText.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                if (!hasFocus) {
                    CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(passwordEditText.getText(), ToastCode.CodeModule.LOGIN);
                }
            }
        });
    }

    @Override
    public BasePresenter initInject() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_bind) {
            HashMap<String, Object> params = new HashMap<>();
            // Only the account goes into the report; the password is left out of it.
            params.put(ReportConstants.ACCOUNT, account);
            Q1Logger.report(ReportConstants.BIND_ACCOUNT_PW_CLICK_BIND, params, getTag());
            ((BindAccountPresenter2) mPresenter).bindAccountWithPassword(account, passwordEditText.getText());
        }
    }
}
