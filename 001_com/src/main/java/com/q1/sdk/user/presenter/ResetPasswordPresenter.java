/*
 * Presenter for the last step of a password reset. changePassword checks the new password and the
 * network, then asks the password use case to change it by phone, using the user id, account,
 * mobile and captcha carried in the JumpBuilder. On success it logs in with the new password, and
 * after that login succeeds the login flow runs its real-name check; if the login fails,
 * releaseALl is called on the UI manager. A failed change goes through handleFailure, which either
 * reopens the captcha window or toasts the server message. initModel yields null, as createModel
 * builds no model.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.contract.ThirdPartyLoginContract;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.PasswordUseCase;

public class ResetPasswordPresenter extends BasePresenter implements ThirdPartyLoginContract.ThirdPartyLoginPresenter {

    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public ThirdPartyLoginContract.ThirdPartyLoginModel createModel() {
        return null;
    }

    @Override
    public void changePassword(final JumpBuilder jumpBuilder, final String pwd) {
        // The password is checked before the network, so an invalid one is rejected even while
        // offline. Either failure returns without calling the server.
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(pwd, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        CacheFactory.obtainUseCase(PasswordUseCase.class).changePasswordByPhone(jumpBuilder.getUserId(),
                jumpBuilder.getAccount(),
                jumpBuilder.getMobile(),
                jumpBuilder.getCaptcha(),
                pwd, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String tag) {
                        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "修改密码成功");
                        // The account from the JumpBuilder and the password just set are reused
                        // for the login.
                        loginWithPassword(jumpBuilder.getAccount(), pwd);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        handleFailure(code, msg, jumpBuilder);
                    }
                });
    }

    @Override
    public void loginWithPassword(String account, String pwd) {
        // A failed login shows no toast here; it only calls releaseALl on the UI manager.
        CacheFactory.obtainUseCase(PasswordUseCase.class).changePasswordAndLogin(account, pwd, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String tag) {
                CacheFactory.obtainUseCase(LoginFlowController.class).checkRealNameAuth();
            }

            @Override
            public void onFailure(int code, String msg) {
                UIManager.getInstance().releaseALl();
            }
        });
    }

    @Override
    public void handleFailure(int code, String msg, JumpBuilder jumpBuilder) {
        // this error code sends the user back to the captcha step
        if (code == 100201442) {
            // The same JumpBuilder is passed back, so the captcha window receives the user id,
            // account, mobile and captcha again.
            UIManager.getInstance().show(WindowRegistry.resetPwdGetCaptchaWindow, jumpBuilder);
        } else {
            showServerFailToast(msg);
        }
    }
}
