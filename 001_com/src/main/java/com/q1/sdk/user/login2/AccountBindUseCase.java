/*
 * Runs the account binding flows: binding a security phone, binding a phone with a captcha, and
 * binding a username with a password. Each flow checks its input through use cases obtained from
 * CacheFactory, then checks the network, and returns on the first failed check without calling the
 * listener. When the checks pass, one UserApi request is sent and its result is forwarded to the
 * optional listener. The captcha and password flows also request a session refresh on success and
 * pass every outcome to the game's binding callback through dispatchBinding, while the
 * security-phone flow only logs the outcome.
 */
package com.q1.sdk.user.login2;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.entity.BindingResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.user.R;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.api.UserApi;

public class AccountBindUseCase implements IUseCase {

    /**
     * The security-phone callbacks log under the login object's tag, which is read again on each
     * call.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * 上报绑定错误
     *
     * @param errCode 错误码
     * @param message 消息
     */
    public void reportBindError(String errCode, String message) {
        ReportApi.action("bindError")
                .ext("message", message)
                .ext("error_code", errCode)
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * Wraps the outcome in a BindingResult for CallbackManager's binding callback; callers here
     * pass 0 on success and the server's failure code otherwise, so a failed bind with code 1001
     * reaches the callback as result 1001.
     */
    public void dispatchBinding(int result, String message) {
        BindingResult bindingResult = new BindingResult();
        bindingResult.setResult(result);
        bindingResult.setMessage(message);
        // 绑定账号接口回调给cp
        CallbackManager.getInstance().onBindingCallback(bindingResult);
    }

    /**
     * 安全手机绑定
     *
     * @param phone    电话
     * @param validate 验证码
     * @param listener 侦听器
     */
    public void bindSecurityPhone(String phone, String validate, InnerCallback<String> listener) {
        // 1.校验手机号
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase2.class)
                .isPhoneValid(phone, ToastCode.CodeModule.BIND_PHONE)) {
            // A failed check returns without calling the listener, so a caller waiting on it gets
            // no callback. This flow validates with AccountLoginUseCase2.isPhoneValid, while
            // bindPhone uses AccountLoginUseCase.validateAccount.
            return;
        }
        // 2.校验验证码
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class)
                .checkPhone(validate, ToastCode.CodeModule.BIND_PHONE)) {
            return;
        }
        // 3.判断网络状态
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.BIND_PHONE,
                ToastCode.CodeFrom.BC))
            return;
        // 4.请求绑定手机号
        UserApi.getInstance().bindMobile(AESHelper.encrypt(phone), validate, false,
                new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // Logs success with the server message and a code of 0 under the login tag
                        // before the listener is told.
                        Q1Logger.report(ReportConstants.REQUEST_BIND_SECURITY_PHONE_SUC,
                                ReportUtils.getPropertiesMap(message, 0), getTag());
                        // PhoneCodeThrottle's phone records are cleared only after a successful
                        // bind; a failure leaves them in place.
                        PhoneCodeThrottle.clearPhoneRecords();
                        // The listener is optional; a null listener skips the forward.
                        if (listener != null) listener.onSuccess(data, message);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Logs the server's code with its message; unlike bindPhone, no binding
                        // callback is dispatched here.
                        Q1Logger.report(ReportConstants.REQUEST_BIND_SECURITY_PHONE_FAILED,
                                ReportUtils.getPropertiesMap(message, code), getTag());
                        if (listener != null) listener.onFailure(code, message);
                    }

                });
    }

    /**
     * 绑定手机号
     *
     * @param phone    手机号
     * @param validate 校验码
     * @param listener 侦听器
     */
    public void bindPhone(String phone, String validate, InnerCallback<String> listener) {
        // 1.验证手机号
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class)
                .validateAccount(phone, ToastCode.CodeModule.BIND_PHONE))
            return;
        // 2.验证验证码
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class)
                .checkPhone(validate, ToastCode.CodeModule.BIND_PHONE))
            return;
        // 3.验证网络状态
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.BIND_PHONE, ToastCode.CodeFrom.BC))
            return;
        // 4.请求绑定手机号操作
        UserApi.getInstance().bindCaptcha(phone, validate, new InnerCallback<String>() {
            @Override
            public void onSuccess(String status, String message) {
                // Requests a session refresh before the binding callback and the listener are told
                // of success.
                CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true, null);
                // A result of 0 marks success in the BindingResult.
                dispatchBinding(0, message);
                if (listener != null) listener.onSuccess(status, message);
            }

            @Override
            public void onFailure(int code, String message) {
                // The server's failure code goes unchanged to the binding callback and then to the
                // listener.
                dispatchBinding(code, message);
                if (listener != null) listener.onFailure(code, message);
            }
        });
    }

    /**
     * 绑定账号
     *
     * @param userName 用户名
     * @param pwd      密码
     * @param listener 侦听器
     */
    public void login(String userName, String pwd, InnerCallback<String> listener) {
        // TextUtils.isEmpty treats both null and "" as missing, so either one shows the
        // enter-account tip on the current activity and stops before the password check or any
        // request.
        if (TextUtils.isEmpty(userName)) {
            ContextRepository context = CacheFactory.obtainRepository(ContextRepository.class);
            Q1ToastUtils.showTips(context.getActivity(), ResUtils.getString(R.string.q1_enter_account));
            return;
        }
        // 1.验证密码是否有效
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class)
                .isAccountValid(pwd, ToastCode.CodeModule.LOGIN))
            return;
        // 2.验证网络状态
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC))
            return;
        // 3.绑定账号信息
        UserApi.getInstance().bindPassword(userName, AESHelper.encrypt(pwd),
                new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String type, String message) {
                        // As in bindPhone, the refresh is requested first, then the binding
                        // callback gets 0, then the listener.
                        CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true, null);
                        dispatchBinding(0, message);
                        if (listener != null) listener.onSuccess(type, message);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        dispatchBinding(code, message);
                        if (listener != null) listener.onFailure(code, message);
                    }
                });
    }
}
