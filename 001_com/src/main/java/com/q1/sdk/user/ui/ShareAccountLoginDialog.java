/*
 * Shows a "select account" dialog whose rows come from the LoginPresenter2 presenter, and logs in
 * the row the user picks once the privacy agreement is accepted. initInject supplies that
 * presenter, and initView casts mPresenter to it to load the rows, so the presenter must be set
 * before the view is built. initData attaches the row listener to the adapter created in initView.
 * Tapping a row asks the presenter to show the share-account login and waits on the agree-protocol
 * bus event. The close icon and the bottom button both run onClick, which records an analytics
 * action, closes every window and restarts the SDK login flow.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.adapter2.ShareAccountAdapter;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.dialog.LoginSource;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.presenter.LoginPresenter2;
import com.q1.sdk.user.repository.LoginRepository;

public class ShareAccountLoginDialog extends BaseMvpDialog implements View.OnClickListener {
    public static final String TAG = ShareAccountLoginDialog.class.getSimpleName();
    public TextView loginButton;

    public ListView accountListView;
    public ShareAccountAdapter accountAdapter;


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_share_account;
    }

    @Override
    public String getPageId() {
        return "SA";
    }

    @Override
    public void initView() {
        // Clears the repository's account-manager login flag each time this view is built.
        CacheFactory.obtainRepository(LoginRepository.class).setAccountManagerLoginState(false);
        mTitleViewHelp.shouldShowBack(false);
        mTitleViewHelp.shouldShowClose(true);
        mTitleViewHelp.title(R.string.q1_select_account);
        loginButton = findViewById(R.id.tv_account_manager_login_bc_am03);
        // The close icon and the login button share this dialog's onClick, so both lead to the
        // same restart of login.
        mTitleViewHelp.setOnCloseClickListener(this);
        loginButton.setOnClickListener(this);
        accountListView = findViewById(R.id.listview_account_manager);
        accountAdapter = new ShareAccountAdapter(getContext());
        // Relies on initInject having returned a LoginPresenter2; any other presenter type fails
        // this cast.
        accountAdapter.replaceAccounts(((LoginPresenter2) mPresenter).getAccounts());
        accountListView.setAdapter(accountAdapter);

        mKeyboardHelp.onClickBackPressed(this);
    }

    /**
     * initInject calls this factory, so overriding it changes the presenter the dialog casts and
     * uses.
     */
    public LoginPresenter2 createAccountPresenter() {
        return new LoginPresenter2();
    }

    @Override
    public BasePresenter initInject() {
        return createAccountPresenter();
    }

    @Override
    public void initData() {
        accountAdapter.setListener(new ShareAccountAdapter.ShareAccountListener() {
            @Override
            public void onLoginClick(View view, final AccountInfo.Account account) {
                // The 500 ms anti-shake check is keyed on the list view, not the row, so a second
                // tap on any row within that window is dropped and only logged.
                if(AntiShakeUtils.isInvalidClick(accountListView, 500L)){

                    CommLogUtils.w(getTag(), "ShareAccountLoginDialog 防抖触发, doLoginAccount 未被调用！！！");
                    return;
                }

                // Clears the earlier observer first; otherwise each tap would add another
                // observer, and one agree event would log in every account tapped so far.
                LiveDataBus.get().with(UiActions.AgreeProtocolAction.agreeProtocol, Boolean.class).removeObservers(ShareAccountLoginDialog.this);
                LiveDataBus.get().with(UiActions.AgreeProtocolAction.agreeProtocol, Boolean.class).observe(ShareAccountLoginDialog.this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean agree) {
                        // Only a true event acts; false leaves the dialog open and does not log
                        // in.
                        if (agree) { //同意协议才进行切换登录方式
                            ((LoginPresenter2) mPresenter).loginAccount(account);
                            // The agreement window closes only after login has been requested.
                            UIManager.getInstance().release(WindowRegistry.agreePrivacyAndLoginWindow);
                        }
                    }
                });
                ((LoginPresenter2) mPresenter).showShareAccountLogin(account);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Page id "SA" plus "02" records the action "SA02".
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "02");
        // Closes every managed window, this dialog included, before starting login again.
        UIManager.getInstance().releaseALl();
        CacheFactory.obtainUseCase(UserManager2.class).startLogin(LoginSource.FROM_SDK);
    }

}
