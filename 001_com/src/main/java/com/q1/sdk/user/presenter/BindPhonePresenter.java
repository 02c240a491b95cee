/*
 * Binds a phone number and then finishes the login. requestCode checks the number and the network,
 * then sends the number through the model built by createModel. On success it shows the server's
 * message and calls completeLogin. completeLogin refreshes the session, stores an account entry
 * and hands control to UpgradeStrategyHolder. Failures from both the bind request and the refresh
 * end in onRequestError.
 */
package com.q1.sdk.user.presenter;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.account.SetPasswordModel;
import com.q1.sdk.user.callback.LoginResultListener;
import com.q1.sdk.user.contract.SecurityContract;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login2.PasswordUseCase;
import com.q1.sdk.user.login2.SessionUseCase;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.upgrade.strategy.UpgradeStrategyHolder;

public class BindPhonePresenter extends BasePresenter implements SecurityContract.SecurityPresenter {

    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public IBaseModel initModel() {
        // mModel is later cast to SecurityContract.SecurityModel, which matches what createModel
        // returns.
        return createModel();
    }

    public SecurityContract.SecurityModel createModel() {
        return new SetPasswordModel();
    }

    @Override
    public void requestCode(final String phone) {
        // The phone is checked with the same account validator the registration flow uses, and the
        // network check comes after it. If either fails, the method returns and nothing is sent.
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(phone, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        ((SecurityContract.SecurityModel) mModel).setPassword(phone, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                //提示语言
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                // completeLogin runs only after the server has accepted the number.
                completeLogin(phone);
            }

            @Override
            public void onFailure(int code, String msg) {
                onRequestError(msg);
            }
        });
    }

    @Override
    public void completeLogin(final String phone) {
        // On refresh success, the user name, phone, current login type and user info are added to
        // AccountRepository, and then the flow moves on. A refresh failure is shown as a server
        // error, and nothing is saved.
        CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true, new LoginResultListener() {
            @Override
            public void onSuccess(LoginEntity loginEntity) {
                // User info is read again from UserRepository after the refresh. The loginEntity
                // passed to this callback is not used.
                UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
                // The stored phone is the one the caller passed to requestCode, not a number sent
                // back by the server.
                CacheFactory.obtainRepository(AccountRepository.class).addAccount(userInfo.getUserName(), phone, CacheFactory.obtainRepository(LoginRepository.class).getLoginType(), userInfo);
                // Like the skip button: the login goes on to the real-name step, the user centre just closes.
                new UpgradeStrategyHolder().handleBack();
            }

            @Override
            public void onFailure(int code, String msg) {
                onRequestError(msg);
            }
        });
    }

    /**
     * Bind failures and refresh failures both end here, as one server failure toast.
     */
    @Override
    public void onRequestError(String msg) {
        showServerFailToast(msg);
    }
}
