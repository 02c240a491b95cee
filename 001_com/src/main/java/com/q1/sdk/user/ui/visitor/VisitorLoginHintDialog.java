/*
 * Shows the guest login prompt that offers binding an existing account, upgrading the guest by
 * phone, or putting it off. As in the binding dialog, the constructor stores the page source in
 * LoginContext and creates a PageController. Here the controller prepares the skip link when the
 * view is built and handles the skip click through onRetry. The other two buttons log a report and
 * open the binding or upgrade window with PAGE_FROM_SDK as source.
 */
package com.q1.sdk.user.ui.visitor;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.presenter.SimplePresenter;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.user.source.exit.PageController;

public class VisitorLoginHintDialog extends BaseMvpDialog implements View.OnClickListener {
    public final PageController hintHelper;

    public VisitorLoginHintDialog(PageSource pageSource) {
        // Overwrites the page source held by the LoginContext singleton before any view is built.
        LoginContext.getInstance().setPageFrom(pageSource);
        hintHelper = new PageController();
    }

    public SimplePresenter newPresenter() {
        return new SimplePresenter();
    }

    @Override
    public String getPageId() {
        return "TU";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_visitor_login_hint;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_guest_login);
        // The back arrow is hidden; putting the step off goes through the skip link handled by
        // onRetry.
        mTitleViewHelp.shouldShowBack(false);

        TextView skipTextView = findViewById(R.id.tv_cancel_bc_tu04);
        // The controller gets the skip TextView before the click listener is attached, so it can
        // prepare the link first while clicks still arrive in onClick.
        hintHelper.onUpgradeShown(skipTextView);

        findViewById(R.id.btn_binding_account_bc_tu02).setOnClickListener(this);
        findViewById(R.id.btn_visitor_upgrade_bc_tu03).setOnClickListener(this);
        skipTextView.setOnClickListener(this);
    }

    @Override
    public BasePresenter initInject() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_binding_account_bc_tu02) {
            Q1Logger.report(ReportConstants.UPGRADE_CLICK_BIND_ACCOUNT, null, getTag());
            UIManager.getInstance().show(WindowRegistry.bindingAccountWindow, PageSource.PAGE_FROM_SDK);
        } else if (id == R.id.btn_visitor_upgrade_bc_tu03) {
            Q1Logger.report(ReportConstants.UPGRADE_CLICK_BIND_PHONE, null, getTag());
            UIManager.getInstance().show(WindowRegistry.visitorUpgradeWindow, PageSource.PAGE_FROM_SDK);
        } else if (id == R.id.tv_cancel_bc_tu04) {
            Q1Logger.report(ReportConstants.UPGRADE_CLICK_NEXT_TIME, null, getTag());
            // Skipping is left to the controller; this dialog neither releases itself nor opens
            // another window on this path.
            hintHelper.onRetry();
        }
    }
}
