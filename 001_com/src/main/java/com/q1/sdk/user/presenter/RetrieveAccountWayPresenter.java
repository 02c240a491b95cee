/*
 * Chooses how a user retrieves a forgotten account. If the local account store holds usable
 * accounts, they are listed in the query-result window in local mode; otherwise the user is sent
 * to the ID-card query window. queryLocalAccounts filters AccountRepository's records and converts
 * each one into a RetrieveAccountEntity for display.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.contract.PasswordContract;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.retrieve.RetrieveMode;

import java.util.ArrayList;
import java.util.List;

public class RetrieveAccountWayPresenter extends BasePresenter implements PasswordContract.PasswordPresenter {
    public static final String TAG = "RetrieveAccountWayP";

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public PasswordContract.PasswordModel createModel() {
        return null;
    }

    @Override
    public void getConfigData(Object data) {

    }


    @Override
    public void chooseRetrieveWay() {
        List<RetrieveAccountEntity> list = queryLocalAccounts();
        // A non-empty list is wrapped in a JumpBuilder and shown together with
        // RETRIEVE_FROM_LOCAL_SD. An empty list, including one where every stored account lacked a
        // user id, falls through to the ID-card query.
        if (list.size() > 0) {
            JumpBuilder builder = new JumpBuilder();
            builder.setAccountList(list);
            UIManager.getInstance().show(WindowRegistry.queryAccountResultWindow, RetrieveMode.RETRIEVE_FROM_LOCAL_SD,builder );
        }else {
            UIManager.getInstance().show(WindowRegistry.queryIdCardFormAccountWindow);
        }
    }

    private List<RetrieveAccountEntity> queryLocalAccounts() {
        // The three filter arguments go to the repository as given. The list's toString below is
        // called without a null check.
        ArrayList<AccountInfo.Account> accountList = CacheFactory.obtainRepository(AccountRepository.class).getAccountListByFilter(
                1,
                2,
                3);
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "accountListByFilter() :" + accountList.toString());
        ArrayList<RetrieveAccountEntity> tempList = new ArrayList<>();
        for (AccountInfo.Account account : accountList) {
            // Accounts with no userInfo or an empty userId are logged and skipped, so the result
            // can be shorter than the repository list. For example, three stored accounts with one
            // missing a userId yield two entities.
            if (account.getUserInfo() == null || TextUtils.isEmpty(account.getUserInfo().getUserId())) {
                Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "getQueryAccountList() error: account's userInfo/userId is null.");
                continue;
            }
            // Copies the name, user id, last-login time, login type and password from the stored
            // account.
            RetrieveAccountEntity entity = new RetrieveAccountEntity();
            entity.setUserName(account.getUsername());
            entity.setUserID(account.getUserInfo().getUserId());
            entity.setLastLoginDate(account.getTime());
            entity.setLoginType(account.getLoginType());
            entity.setPwd(account.getPassword());
            tempList.add(entity);
        }
        return tempList;
    }
}
