/*
 * Lists the saved accounts and turns a tap on one into either a new login with that account or its
 * removal. init fills AllAccountAdapter from AccountUseCase and wires the adapter's listener.
 * onSwitchClick picks a login path from the account's loginType, checking the types in a fixed
 * order, and falls back to the general login window. deleteAccount asks for confirmation, removes
 * the account through AccountRepository and refills the adapter from AccountUseCase, so the list
 * is reloaded from the use case rather than edited in place.
 */
package com.q1.sdk.user.rule;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelDialog;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.adapter2.AllAccountAdapter;
import com.q1.sdk.user.addiction.TimerTaskHelper;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.helper.UiHelper;
import com.q1.sdk.user.login.UserLoginCallback;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.LoginUseCase;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.login2.ThirdPartyLoginUseCase;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.ConfigRepository2;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.weight.slidinglist.ListViewCompat;
import com.q1.sdk.utils.MatcherUtils;

public class AccountSelectFragment extends BaseFragment {
    private static final String TAG = AccountSelectFragment.class.getSimpleName();
    /**
     * Kept as a field so the delete confirmation, which runs after init has returned, can refill
     * the same adapter.
     */
    private AllAccountAdapter accountAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_select_account;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.q1_select_account));
        shouldShowBack(true);
        shouldShowClose(true);
        TextView tvNewAccount = (TextView) findViewById(R.id.tv_new_account_login);
        ListViewCompat listView = (ListViewCompat) findViewById(R.id.listview_account);

        // The adapter is filled here once from AccountUseCase; it is refilled only after a delete
        // is confirmed.
        accountAdapter = new AllAccountAdapter(getContext());
        AccountUseCase accountUseCase = CacheFactory.obtainUseCase(AccountUseCase.class);
        accountAdapter.replaceAccounts(accountUseCase.getAccountList());
        listView.setAdapter(accountAdapter);

        tvNewAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this page first, then asks UserManager2 to begin switching to an account
                // that is not in the list.
                back();
                UserManager2 userManager = CacheFactory.obtainUseCase(UserManager2.class);
                userManager.switchAccount();
            }
        });

        accountAdapter.setListener(new AllAccountAdapter.AllAccountListener() {
            @Override
            public void onDeleteClick(final View v, final AccountInfo.Account account) {
            }

            @Override
            public void onItemClick(View v, AccountInfo.Account account) {
                // getPositionForView returns -1 when the tapped view is not a row currently in the
                // list; only a view that is still in the list leads to the delete prompt.
                boolean hasPosition = listView.getPositionForView(v) != -1;
                if (hasPosition) {
                    // Refreshes the rows before the confirmation dialog opens; the stored list
                    // changes only if the user confirms in deleteAccount.
                    accountAdapter.notifyDataSetChanged();
                    deleteAccount(account);
                }
                Log.e(TAG, "onClick v=" + v);
            }

            @Override
            public void onSwitchClick(View v, AccountInfo.Account account) {
                // Any running TimerTaskHelper schedule is stopped and UserManager2 is notified
                // before a path is chosen, so this happens even when the chosen path only opens a
                // window.
                TimerTaskHelper.getInstance().stopSchedule();
                UserManager2 userManager = CacheFactory.obtainUseCase(UserManager2.class);
                userManager.notifySwitchAccount();
                int loginType = account.getLoginType();
                Log.e("onItemClick", "loginType:" + loginType);
                // Order matters: each branch returns once it takes over, and a branch whose
                // condition fails falls through to the next check and finally to the general
                // window. Type 4 with no stored password requests authorization through
                // LoginUseCase; here only a failure is handled, shown as a toast with its message.
                if (loginType == 4 && TextUtils.isEmpty(account.getPassword())) {
                    LoginUseCase loginUseCase = CacheFactory.obtainUseCase(LoginUseCase.class);
                    loginUseCase.requestAuth(new InnerCallback<LoginEntity>() {

                        @Override
                        public void onSuccess(LoginEntity data, String msg) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),msg);
                        }
                    });

                    return;
                }

                // Type 2 logs in directly only when account login is enabled and a password is
                // stored. Username and password are sent through AESHelper.encrypt, while the
                // callback gets them unencrypted, with the stored password as its access token.
                // For example, type 2 with an empty password skips this branch, matches no later
                // one and opens otherLoginWindow.
                if (loginType == 2){
                    LoginWayChecker loginWayChecker = CacheFactory.obtainUseCase(LoginWayChecker.class);
                    if (loginWayChecker.isAccountLoginEnabled() && !TextUtils.isEmpty(account.getPassword())) {
                        UserLoginCallback callback = UserLoginCallback.newBuilder()
                                .setLoginType(2)
                                .setUsername(account.getUsername())
                                .setAccessToken(account.getPassword())
                                .build();
                        UserApi.getInstance().accountLogin(AESHelper.encrypt(account.getUsername()),
                                AESHelper.encrypt(account.getPassword()),
                                callback);
                        return;
                    }
                }

                // Type 3 hands control to ShanyanLoginUseCase.show2, but only when
                // ConfigRepository2 reports it enabled.
                if (loginType == 3){
                    ConfigRepository2 configRepository2 = CacheFactory.obtainRepository(ConfigRepository2.class);
                    if (configRepository2.isUseCaseEnabled()){
                        ShanyanLoginUseCase shanyanLoginUseCase = CacheFactory.obtainUseCase(ShanyanLoginUseCase.class);
                        shanyanLoginUseCase.show2();
                        return;
                    }
                }

                // Type 1 goes to the phone login window only when the username passes
                // MatcherUtils.isNumber11; the username is stored as the phone in LoginRepository
                // before the window is shown.
                if (loginType == 1
                        && MatcherUtils.isNumber11(account.getUsername())){
                    CacheFactory.obtainRepository(LoginRepository.class).setPhone(account.getUsername());
                    UIManager.getInstance().show(WindowRegistry.phoneLoginWindow);
                    return ;

                }

                // Types 8, 7 and 9 each go to ThirdPartyLoginUseCase, each gated by its own
                // LoginWayChecker switch; when the switch is off, the type falls through to the
                // general window.
                if (loginType == 8
                        && CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWayFiveEnabled()){
                    ThirdPartyLoginUseCase useCase = CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class);
                    // loginWithQq is called with null.
                    useCase.loginWithQq(null);
                    return;
                }
                
                if (loginType == 7
                        && CacheFactory.obtainUseCase(LoginWayChecker.class).isThirdLoginEnabled()){
                    ThirdPartyLoginUseCase useCase = CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class);
                    useCase.loginWithWx();
                    return;
                }

                if (loginType == 9
                        && CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWaySixEnabled()){
                    ThirdPartyLoginUseCase useCase = CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class);
                    useCase.loginWithTap();
                    return;
                }

                //打开普通输入窗体
                UIManager.getInstance().show(WindowRegistry.otherLoginWindow);
            }
        });

        //点击区域外不消失
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 删除某个账户记录
     */

    private void deleteAccount(final AccountInfo.Account account){
        // The dialog shows the account's username; cancelling leaves the stored list and the
        // adapter unchanged.
        UiHelper.showDeleteAccountDialog(account.getUsername(), new ConfirmAndCancelDialog.OnConfirmAndCancelClickListener(){

            @Override
            public void onCancelClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                // Removing the account first and then reading getAccountList again makes the
                // adapter show the list as AccountUseCase now reports it. The null check covers
                // the case where init never ran.
                AccountRepository accountRepository = CacheFactory.obtainRepository(AccountRepository.class);
                accountRepository.removeAccount(account);
                if (accountAdapter != null){
                    AccountUseCase accountUseCase = CacheFactory.obtainUseCase(AccountUseCase.class);
                    accountAdapter.replaceAccounts(accountUseCase.getAccountList());
                }
            }
        });
    }
}
