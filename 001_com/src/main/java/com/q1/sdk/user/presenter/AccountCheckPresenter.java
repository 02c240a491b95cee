/*
 * Registers a new account and checks whether a user name already exists. register runs three guard
 * checks in order, and any failing check stops it before a request is sent. It then asks the model
 * built by createModel to create the account. The model's callback leads to onVerifySuccess, which
 * refreshes the session, or to onRequestFailed, which shows the server failure toast.
 * checkAccountExist reports the click and then asks AccountUseCase about the name.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.account.SetAccountModel;
import com.q1.sdk.user.contract.RegisterContract;
import com.q1.sdk.user.login2.AccountLoginUseCase;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.PasswordUseCase;
import com.q1.sdk.user.login2.SessionUseCase;

import java.util.HashMap;

/**
 * @description: 账号校验逻辑
 */
public class AccountCheckPresenter extends BasePresenter implements RegisterContract.RegisterPresenter {

    /**
     * Left empty because this presenter uses no configuration data.
     */
    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    /**
     * Declared as RegisterContract.RegisterModel because register later casts mModel to that type.
     */
    public RegisterContract.RegisterModel createModel() {
        return new SetAccountModel();
    }

    @Override
    public void checkAccountExist(String account) {
        // The click is reported before the check runs, so it is logged even when the request then
        // fails.
        HashMap<String, Object> params = new HashMap<>();
        params.put(ReportConstants.ACCOUNT, account);
        Q1Logger.report(ReportConstants.REQUEST_CLICK_ACCOUNT_EXIST, params, getTag());
        CacheFactory.obtainUseCase(AccountUseCase.class).checkUserNameExist(account, new InnerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                // Only a true result shows the server's message. A false result gives the user no
                // feedback.
                if (data) {
                    Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showServerFailToast(msg);
            }
        });
    }

    @Override
    public void register(final String account, final String password, String confirmPassword) {
        // Account format is checked first, then PasswordUseCase checks the same account string,
        // then the network. All three use the LOGIN module code, and any false return ends the
        // call before a request is made.
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).validateAccount(account, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(account, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        ((RegisterContract.RegisterModel) mModel).setAccount(account, password, confirmPassword, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The returned data and message are discarded, and only the credentials are passed
                // on.
                onVerifySuccess(account, password);
            }

            @Override
            public void onFailure(int code, String msg) {
                onRequestFailed(msg);
            }
        });
    }

    @Override
    public void onVerifySuccess(String account, String password) {
        // Only the session is refreshed, and the account and password are not used. The null
        // listener means nothing in this class hears how the refresh ends.
        CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true, null);
    }

    @Override
    public void onRequestFailed(String msg) {
        showServerFailToast(msg);
    }
}
