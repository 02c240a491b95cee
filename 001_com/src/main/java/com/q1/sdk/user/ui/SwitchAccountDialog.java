/*
 * Lists every saved account from AccountUseCase and lets the user log into one, delete one or
 * start a new login. initView builds the adapter from the use case's current list, and initData
 * then wires the new-account button, the close icon and the row callbacks to it. A switch tap
 * hands the account to the LoginPresenter3 presenter supplied by initInject. An item tap opens a
 * delete confirmation; on confirm the account is removed through AccountRepository and the list is
 * reloaded from AccountUseCase. Most actions also record a "SL"-prefixed analytics action.
 */
package com.q1.sdk.user.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.ConfirmAndCancelDialog;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter2.AllAccountAdapter;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.helper.UiHelper;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.presenter.LoginPresenter3;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.ui.weight.slidinglist.ListViewCompat;

public class SwitchAccountDialog extends BaseMvpDialog {
    public static final String TAG = SwitchAccountDialog.class.getSimpleName();
    public TextView newAccountButton;
    public ListViewCompat accountListView;
    public AllAccountAdapter accountAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_switch_account;
    }

    @Override
    public String getPageId() {
        return "SL";
    }

    @Override
    public void initView() {
        mTitleViewHelp.shouldShowBack(false);
        mTitleViewHelp.shouldShowClose(true);
        mTitleViewHelp.title(R.string.q1_select_account);
        newAccountButton = findViewById(R.id.tv_new_account_login_bc_sl05);
        accountListView = findViewById(R.id.listview_account);
        accountAdapter = new AllAccountAdapter(getContext());
        // The rows are a snapshot taken when the view is built; after that, only a confirmed
        // delete reloads them.
        accountAdapter.replaceAccounts(CacheFactory.obtainUseCase(AccountUseCase.class).getAccountList());
        accountListView.setAdapter(accountAdapter);

        //接受返回键 dismiss dialog
        mKeyboardHelp.onClickBackPressed(this);
    }

    @Override
    public void initData() {
        newAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes all windows first, then lets UserManager2 run its account selection.
                UIManager.getInstance().releaseALl();
                CacheFactory.obtainUseCase(UserManager2.class).selectAccount();
            }
        });
        mTitleViewHelp.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Windows are released before the "SL02" action is recorded.
                UIManager.getInstance().releaseALl();
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "02");
            }
        });
        accountAdapter.setListener(new AllAccountAdapter.AllAccountListener() {
            @Override
            public void onItemClick(View v, AccountInfo.Account account) {
                // getPositionForView returns -1 when the view is not a row currently attached to
                // the list; in that case no delete dialog opens.
                int pos = accountListView.getPositionForView(v);
                if (pos != -1) {
                    // Redraws the rows before the confirmation dialog appears.
                    accountAdapter.notifyDataSetChanged();
                    confirmRemoveAccount(account);
                }
                Log.e(TAG, "onClick v=" + v);
                // Recorded for every item tap, whether or not a delete dialog was shown.
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "03");
            }

            @Override
            public void onDeleteClick(View v, AccountInfo.Account account) {
            }

            @Override
            public void onSwitchClick(View v, AccountInfo.Account account) {
                ((LoginPresenter3) mPresenter).loginByType(account);
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "04");
            }
        });
    }

    /**
     * Cancelling does nothing, so the account and the list stay as they were.
     */
    private void confirmRemoveAccount(final AccountInfo.Account account) {
        UiHelper.showDeleteAccountDialog(account.getUsername(), new ConfirmAndCancelDialog.OnConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                // Removal goes through the repository, and the adapter is refilled from the use
                // case afterwards, so the list shows the stored state, not a local edit.
                CacheFactory.obtainRepository(AccountRepository.class).removeAccount(account);
                if (accountAdapter != null) {
                    accountAdapter.replaceAccounts(CacheFactory.obtainUseCase(AccountUseCase.class).getAccountList());
                }
            }
        });
    }

    /**
     * initInject returns this factory's result, and both mPresenter casts in this dialog expect
     * its type.
     */
    public LoginPresenter3 createSwitchPresenter() {
        return new LoginPresenter3();
    }

    @Override
    public BasePresenter initInject() {
        return createSwitchPresenter();
    }
}
