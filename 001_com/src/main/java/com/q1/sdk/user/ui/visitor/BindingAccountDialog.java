/*
 * Shows the first guest binding step, where the guest types an account name to bind or skips the
 * step. The constructor records where the page was opened from in the LoginContext singleton and
 * creates a PageController that supplies the skip link's text and handles its click. Tip text
 * arrives over LiveDataBus on the updateTipTv key and is observed with this dialog as lifecycle
 * owner. The submit click clears the tip before handing the account to the presenter, so a stale
 * message does not stay on screen while the new request is pending.
 */
package com.q1.sdk.user.ui.visitor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.user.R;
import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.presenter.BindPhonePresenter2;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.user.source.exit.PageController;

import java.util.HashMap;

/**
 * 游客绑定账号对话框
 */
public class BindingAccountDialog extends BaseMvpDialog implements View.OnClickListener {

    /**
     * Created fresh for each dialog; applyExtraText sets up the skip link and onCancel handles its
     * click.
     */
    public final PageController hintHelper;
    public LineEditText accountEditText;
    public TextView tipTextView;

    public BindingAccountDialog(PageSource pageSource) {
        // Written to the shared LoginContext singleton, so it replaces whatever page source an
        // earlier dialog stored.
        LoginContext.getInstance().setPageFrom(pageSource);
        hintHelper = new PageController();
    }

    public BindPhonePresenter2 newPresenter() {
        return new BindPhonePresenter2();
    }

    @Override
    public String getPageId() {
        return "UA";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_guest_binding_hint;
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_bind_account);
        mTitleViewHelp.shouldShowBack(true);

        Q1Logger.report(ReportConstants.SHOW_BIND_ACCOUNT_UI, null, getTag());

        accountEditText = findViewById(R.id.et_account);

        tipTextView = findViewById(R.id.tv_tip);

        TextView skipTextView = findViewById(R.id.tv_next_bc_ua03);
        findViewById(R.id.btn_binding_bc_ua02).setOnClickListener(this);
        skipTextView.setOnClickListener(this);

        hintHelper.applyExtraText(skipTextView);
    }

    @Override
    public void initData() {
        // Observing with this dialog as owner ties the subscription to its lifecycle; any String
        // posted under this key replaces the tip text.
        LiveDataBus.get().with(UiActions.TipUpdateAction4.updateTipTv, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String tip) {
                        updateTipText(tip);
                    }

                    private void updateTipText(String tip) {
                        // Empty or null tips are ignored, so the tip is only cleared by the
                        // explicit setText("") in onClick.
                        if (!TextUtils.isEmpty(tip)) {
                            tipTextView.setText(tip);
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
        if (id == R.id.btn_binding_bc_ua02) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.ACCOUNT, accountEditText.getText());
            // The user id is read from UserRepository at click time, so the report carries the id
            // current when the button is pressed.
            params.put(ReportConstants.USERID, CacheFactory.obtainRepository(UserRepository.class).getUserId2());
            Q1Logger.report(ReportConstants.BIND_CLICK_NEXT_STEP, params, getTag());
            // Cleared before submitting so an old message is not shown next to the new request; a
            // later tip posted on the bus fills it again.
            tipTextView.setText("");
            ((BindPhonePresenter2) mPresenter).submitBind(accountEditText.getText());
        } else if (id == R.id.tv_next_bc_ua03) {
            Q1Logger.report(ReportConstants.BIND_CLICK_NEXT_TIME, null, getTag());
            hintHelper.onCancel();
        }
    }
}
