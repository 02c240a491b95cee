/*
 * Dialog for looking up local login accounts by ID card number. initView reports that the page was
 * shown, limits the field to 18 characters of digits and X, clears the tip on every edit, and
 * wires the query and help buttons. initData subscribes the tip line to LiveDataBus messages on
 * the TipUpdateAction key, so results from the presenter appear there. A query click clears the
 * tip and passes the raw field text to queryAccountList; the help click opens the contact window.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.presenter.AccountListPresenter;

/**
 * 本地查询登录账号，使用身份证方式查询的界面
 */

public class QueryIdCardFormAccountDialog extends BaseMvpDialog implements View.OnClickListener {
    /**
     * Assigned in initView; its raw text is what onClick hands to queryAccountList.
     */
    public LineEditText idCardEditText;
    public TextView tipText;
    /**
     * Unlike the phone and result dialogs, this constructor sets no LoginContext listener.
     */
    public QueryIdCardFormAccountDialog() {
    }

    /**
     * Returns the AccountListPresenter type that onClick casts mPresenter to.
     */
    public AccountListPresenter createPresenter() {
        return new AccountListPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_query_all_account;
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_query_login_account);
        mTitleViewHelp.shouldShowBack(true);
        Q1Logger.report(ReportConstants.SHOW_SEARCH_LOCAL_LOGIN_WITH_IDCAD_UI,null,getTag());
        idCardEditText = findViewById(R.id.et_id_card);
        tipText = findViewById(R.id.tv_tip);
        findViewById(R.id.tv_query_account_bc_is02).setOnClickListener(this);
        findViewById(R.id.tv_need_help_bc_is03).setOnClickListener(this);
        // Only digits and an upper- or lower-case X can be typed; any other letter is rejected as
        // it is typed.
        idCardEditText.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890Xx"));
        InputFilter[] filters = new InputFilter[1];
        // Caps the number at 18 characters; longer pasted text is cut to what fits.
        filters[0] = new InputFilter.LengthFilter(18);
        idCardEditText.getEditText().setFilters(filters);
        idCardEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the number clears a result or error left by an earlier query.
                tipText.setText("");
            }

        });

    }

    @Override
    public void initData() {

        // Observing with this dialog as lifecycle owner stops updates once it is destroyed, so a
        // late message is not written to a dismissed dialog.
        LiveDataBus.get().with(UiActions.TipUpdateAction.updateTipTv, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tip) {
                updateTip(tip);
            }

            public void updateTip(String msg) {
                tipText.setText(msg);
            }
        });
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public void onClick(View v) {
        // A click that AntiShakeUtils rejects is ignored before any report is sent.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        final int id = v.getId();

        if (id == R.id.tv_query_account_bc_is02) {
            Q1Logger.report(ReportConstants.SEARCH_LOCAL_LOGIN_WITH_IDCAD_CLICK_SEARCH, null,getTag());
            // Clears the tip after reporting and before the query, so the presenter's reply is the
            // only text shown.
            tipText.setText("");
            ((AccountListPresenter) mPresenter).queryAccountList(idCardEditText.getText());
        } else if (id == R.id.tv_need_help_bc_is03) {
            Q1Logger.report(ReportConstants.SEARCH_LOCAL_LOGIN_WITH_IDCAD_CLICK_NEED_HELP, null,getTag());
            // Opens the same contact window as the help link in the captcha dialog.
            UIManager.getInstance().show(WindowRegistry.accountContactWindow);

        }
    }


    @Override
    public String getPageId() {
        // Uses the same letters that appear in the suffix of this dialog's button ids.
        return "IS";
    }

}
