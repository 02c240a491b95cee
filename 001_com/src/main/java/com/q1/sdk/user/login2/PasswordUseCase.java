/*
 * Checks user input and drives the server calls that reset or change a password and then log in
 * with the new one. Every entry point validates its inputs in order, stops at the first failing
 * check (which has already shown and reported its error), and only then calls a UserApi endpoint.
 * loginWithCaptcha, updatePassword and loginByAccount all finish through updatePasswordAndLogin,
 * which reports success and calls changePasswordAndLogin with the current user name from
 * UserRepository and the new password in plain form. changePasswordAndLogin logs in through
 * AccountLoginUseCase, saves the result and stores the account. The class keeps no fields;
 * collaborators come from CacheFactory on each call.
 */
package com.q1.sdk.user.login2;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.ToastCode.CodeDetailLogin;
import com.q1.sdk.common.constants.ToastCode.CodeFrom;
import com.q1.sdk.common.constants.ToastCode.CodeModule;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.PhoneCodeListener;
import com.q1.sdk.user.callback.SimpleListener;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1Utils;

/**
 * 用于修改密码和登录一起的逻辑
 */

public class PasswordUseCase implements IUseCase {

    /**
     * Checks userId first: it must be non-empty and numeric, or a localized tip is shown and an
     * error is logged. Then it checks username, phone, code and newPassword in that order. Any
     * failure returns without calling callback. Only username, phone and newPassword are
     * AES-encrypted; userId and code are sent as given, and callback may be null.
     */
    public void changePasswordByPhone(String userId, String username, String phone
            , String code, String newPassword, final InnerCallback<String> callback) {
        if (TextUtils.isEmpty(userId) || !Q1Utils.isNumeric(userId)) {
            String msg = ResUtils.getString(R.string.q1_userid_invalid);
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
            // The raw userId is wrapped in brackets, so an empty or whitespace value is still
            // visible in the log.
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, msg + "[" + userId + "]");
            return;
        }
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).validateAccount(username, CodeModule.LOGIN)) {
            return;
        }
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase2.class).isPhoneValid(phone, CodeModule.LOGIN)) {
            return;
        }
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkPhone(code, CodeModule.LOGIN)) {
            return;
        }
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(newPassword, CodeModule.LOGIN)) {
            return;
        }
        // Encryption happens only after every check has passed, so each validator sees the plain
        // values.
        username = AESHelper.encrypt(username);
        phone = AESHelper.encrypt(phone);
        newPassword = AESHelper.encrypt(newPassword);
        UserApi.getInstance().retrieveAccountPassword(userId, username, phone, code
                , 7, newPassword, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "修改密码成功");
                        // Success is reported with the server message and code 0, and failure with
                        // the server's code, so the two events can be told apart in the report
                        // properties.
                        Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_PWD_SUC
                                , ReportUtils.getPropertiesMap(message, 0), getLoginTag());
                        if (callback != null) {
                            callback.onSuccess(data, message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_PWD_FAILED
                                , ReportUtils.getPropertiesMap(message, code), getLoginTag());
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * 检查密码是否可用
     *
     * @return true为可用
     */
    public boolean isAccountValid(String password, CodeModule module) {
        // A password is valid only if it is non-empty (otherwise BC_PARAM_02) and passes
        // MatcherUtils.matchPass (otherwise BC_PARAM_03). Errors go through showLoginError, which
        // reports to the login dispatcher only for the LOGIN module.
        if (TextUtils.isEmpty(password)) {
            showLoginError(module, CodeDetailLogin.BC_PARAM_02);
            return false;
        }
        if (!MatcherUtils.matchPass(password)) {
            showLoginError(module, CodeDetailLogin.BC_PARAM_03);
            return false;
        }
        return true;
    }

    /**
     * 忘记密码
     * 校验参数的合法性后找回密码并登录
     */
    public void loginWithCaptcha(final String username, final String newPassword, final String captcha
            , final PhoneCodeListener listener, final SimpleListener simpleListener) {
        // newPassword is checked with the password rules and captcha with checkPhone. newPassword
        // is sent encrypted and captcha as given. On success, newPassword is reused as the
        // password for the follow-up login.
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).validateAccount(username, CodeModule.LOGIN)) {
            return;
        }
        if (!isAccountValid(newPassword, CodeModule.LOGIN)) {
            return;
        }
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkPhone(captcha, CodeModule.LOGIN)) {
            return;
        }
        // Network is checked after all input checks, so invalid input is reported before any
        // network error and no request is sent while offline.
        if (!NetWorkUtils.getNetworkStatus(CodeModule.LOGIN, CodeFrom.BC)) {
            return;
        }
        UserApi.getInstance().findPassword(AESHelper.encrypt(username)
                , AESHelper.encrypt(newPassword), captcha, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // message, not data, becomes the report property. newPassword becomes the
                        // password for changePasswordAndLogin.
                        updatePasswordAndLogin(PasswordUseCase.this, message, newPassword, listener);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // This one server code ends the flow with simpleListener.onDone() and
                        // skips the failure report. simpleListener has no null check, so it must
                        // be non-null whenever this code can arrive.
                        if (code == 100201442) {
                            simpleListener.onDone();
                        } else {
                            reportUpdateFailure(PasswordUseCase.this, message, code, listener);
                        }
                    }
                });
    }

    /**
     * 修改旧密码后登录
     */
    public void updatePassword(String oldPassword, String newPassword, PhoneCodeListener listener) {
        // oldPassword is sent unencrypted. newPassword is encrypted for the request, then used in
        // plain form as the password for the follow-up login.
        if (TextUtils.isEmpty(oldPassword)) {
            // Both passwords are only checked for emptiness here; neither goes through matchPass,
            // unlike the other entry points.
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "旧密码为空");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "新密码为空");
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(CodeModule.LOGIN, CodeFrom.BC)) {
            return;
        }
        UserApi.getInstance().updateOldPassword(oldPassword
                , AESHelper.encrypt(newPassword), new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        updatePasswordAndLogin(PasswordUseCase.this, message, newPassword, listener);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        reportUpdateFailure(PasswordUseCase.this, message, code, listener);
                    }
                });
    }

    /**
     * 登录
     * 验证账号和密码的合法性
     */
    public void changePasswordAndLogin(final String account, final String password
            , final InnerCallback<LoginEntity> callback) {
        // The same account and password checks as the other flows run again here, because this
        // method is also public. Invalid input returns without calling callback.
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).validateAccount(account, CodeModule.LOGIN)) {
            return;
        }
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(password, CodeModule.LOGIN)) {
            return;
        }
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).login(account, password, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String message) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "修改密码后登录成功");
                // On success the LoginEntity is saved, and the account is then stored in
                // AccountRepository under the user name read from UserRepository, with the plain
                // password. The caller's callback is notified last.
                CacheFactory.obtainUseCase(LoginUseCase.class).saveLoginEntity(data);
                UserInfo info = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
                CacheFactory.obtainRepository(AccountRepository.class).addAccount(info.getUserName(), password, 2, info);
                if (callback != null) {
                    callback.onSuccess(data, message);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure is dispatched to the global login result with no user info before the
                // caller's callback, so the global listener hears of it even when callback is
                // null.
                LoginCallbackDispatcher.dispatchLoginResult(code, null, message);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 修改密码后登录
     */
    public void loginByAccount(final String newPassword, final PhoneCodeListener listener) {
        // The new password is checked with the password rules, sent encrypted,
        // and then used in plain form as the login password.
        if (!isAccountValid(newPassword, CodeModule.LOGIN)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(CodeModule.LOGIN, CodeFrom.BC)) {
            return;
        }
        UserApi.getInstance().changePassword(AESHelper.encrypt(newPassword), new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String message) {
                updatePasswordAndLogin(PasswordUseCase.this, message, newPassword, listener);
            }

            @Override
            public void onFailure(int code, String message) {
                reportUpdateFailure(PasswordUseCase.this, message, code, listener);
            }
        });
    }

    /**
     * All reports in this class use this login tag, so their events are grouped with the other
     * login events.
     */
    private Q1Tag getLoginTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Shared by the failure paths of loginWithCaptcha (apart from the special code),
     * updatePassword and loginByAccount. Each reports the same REQUEST_UPDATE_OLD_PWD_FAILED event
     * with the server's code.
     */
    private void reportUpdateFailure(PasswordUseCase self, String message, int code, PhoneCodeListener listener) {
        Q1Logger.report(ReportConstants.REQUEST_UPDATE_OLD_PWD_FAILED
                , ReportUtils.getPropertiesMap(message, code), self.getLoginTag());
        if (listener != null) {
            listener.onSendSuccess(message);
        }
    }

    /**
     * message is the server message used as the report property. password is the password for
     * the follow-up login.
     */
    private void updatePasswordAndLogin(PasswordUseCase self, String message, String password, PhoneCodeListener listener) {
        // Success is reported with code 0 before the login starts, so the report is sent even if
        // the login that follows fails.
        Q1Logger.report(ReportConstants.REQUEST_UPDATE_OLD_PWD_SUC
                , ReportUtils.getPropertiesMap(message, 0), self.getLoginTag());
        // The user name is read from UserRepository at this point and getUserInfo() is used
        // without a null check, so a current user must already be stored there.
        changePasswordAndLogin(CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName()
                , password, new InnerCallback<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity data, String message) {
                        handleLoginSuccess(data, message);
                    }

                    private void handleLoginSuccess(LoginEntity data, String message) {
                        // The change-password login result is dispatched with code 0, the user
                        // info as it stands after the login was saved, and the localized success
                        // text; the message passed in is not used.
                        LoginCallbackDispatcher.dispatchChangePasswordLogin(0
                                , CacheFactory.obtainRepository(UserRepository.class).getUserInfo()
                                , ResUtils.getString(R.string.q1_login_response_success));
                        //账号密码登录成功
                        if (listener != null) {
                            listener.onSendFailed();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (listener != null) {
                            listener.onSendStart();
                        }
                    }
                });
    }

    /**
     * Only the LOGIN module turns the detail into a ToastCode that is shown, reported and sent to
     * the login dispatcher. Any other module gets just a plain tip with code.msg().
     */
    private void showLoginError(CodeModule module, CodeDetailLogin code) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (CodeModule.LOGIN.equals(module)) {
            ToastCode errorCode = ToastCode.getLoginCode(CodeFrom.BC, code);
            Q1ToastUtils.showTipsAndReport(activity, errorCode);
            LoginCallbackDispatcher.reportLoginError(errorCode.errorCode, errorCode.errorMsg);
        } else {
            Q1ToastUtils.showTips(activity, code.msg());
        }
    }
}
