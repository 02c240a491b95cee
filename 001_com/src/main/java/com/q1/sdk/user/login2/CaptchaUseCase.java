/*
 * Sends and checks phone verification codes through UserApi, after local checks of the input and
 * of the network status. Each public request method validates first and returns early without
 * calling back when a check fails; otherwise the phone is AES-encrypted before the API call. Send
 * results go through handleSendCodeSuccess and handleSendCodeFailure. These split server messages
 * of the form tip@@@status with parseCaptchaBean, show a toast, and drive the
 * PasswordActionListener's onHint, onBegin and onResult callbacks. checkPhone and showCodeError
 * map input failures to login or bind-phone error codes and report them.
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
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.PasswordActionListener;
import com.q1.sdk.user.entity.CaptchaSpitBean;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;

/**
 * 验证码的相关操作
 */
public class CaptchaUseCase implements IUseCase {

    public static final String TAG = "CaptchaUseCase.";

    /**
     * Supplies the tag under which reportCodeEvent sends its events.
     */
    private Q1Tag getLogTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Validates phone as an account for the given module through AccountLoginUseCase, checks the
     * network, then sends the encrypted phone with codeType. Unlike sendVerificationCode, it does
     * not store the phone in LoginRepository on success.
     */
    public void requestCaptcha(ToastCode.CodeModule type, String phone, int codeType,
                               final PasswordActionListener listener) {
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).validateAccount(phone, type)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(type, ToastCode.CodeFrom.BC)) {
            return;
        }
        UserApi.getInstance().sendCaptcha(AESHelper.encrypt(phone), codeType, new InnerCallback<String>() {
            @Override
            public void onSuccess(String retStr, String message) {
                handleSendCodeSuccess(retStr, message, listener);
            }

            @Override
            public void onFailure(int errCode, String message) {
                handleSendCodeFailure(errCode, message, listener);
            }
        });
    }

    /**
     * The code argument is validated as an account and the password argument as a phone number
     * through checkPhone. Both then go to checkCaptchas with the fixed type 4, and only code is
     * encrypted. The success or failure event is reported before the listener is told.
     */
    public void verifyAndRequestCaptcha(ToastCode.CodeModule type, String code, String password,
                                        final InnerCallback<String> listener) {

        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).validateAccount(code, type)) {
            return;
        }
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkPhone(password, type)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(type, ToastCode.CodeFrom.BC)) {
            return;
        }
        UserApi.getInstance().checkCaptchas(AESHelper.encrypt(code), password, 4, new InnerCallback<String>() {

            @Override
            public void onSuccess(String retStr, String message) {
                reportCodeEvent(ReportConstants.REQUEST_PHONE_CAPTCHA_SUC,
                        ResUtils.getString(R.string.q1_send_verification_success), 0, "0");
                if (listener != null) {
                    listener.onSuccess(retStr, message);
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                // On failure the error code is reported twice, as the int code and as its string
                // form in the code number field.
                reportCodeEvent(ReportConstants.REQUEST_PHONE_CAPTCHA_FAILED, message,
                        errCode, String.valueOf(errCode));

                if (listener != null) {
                    listener.onFailure(errCode, message);
                }
            }
        });
    }

    /**
     * Uses AccountLoginUseCase2.isPhoneValid rather than validateAccount, then looks up the
     * account for the encrypted phone. Results pass straight to callback with no toast, report or
     * repository update.
     */
    public void requestCaptchaWithCallback(ToastCode.CodeModule type, String phone, final InnerCallback<String> callback) {
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase2.class).isPhoneValid(phone, type)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(type, ToastCode.CodeFrom.BC)) {
            return;
        }
        UserApi.getInstance().getAccountByMobile(AESHelper.encrypt(phone), new InnerCallback<String>() {
            @Override
            public void onSuccess(String retStr, String message) {
                if (callback != null) {
                    callback.onSuccess(retStr, message);
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                if (callback != null) {
                    callback.onFailure(errCode, message);
                }
            }
        });
    }


    public void sendVerificationCode(String phone, int codeType, final PasswordActionListener listener) {
        ToastCode.CodeModule codeModule = ToastCode.CodeModule.LOGIN;
        // 类型 5 按绑定手机处理
        if (5 == codeType) {
            codeModule = ToastCode.CodeModule.BIND_PHONE;
        }

        // The module chosen above decides whether validation and network errors are reported as
        // login errors or bind-phone errors.
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase2.class).isPhoneValid(phone, codeModule)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(codeModule, ToastCode.CodeFrom.BC)) {
            return;
        }
        UserApi.getInstance().requestCaptcha(AESHelper.encrypt(phone), codeType, new InnerCallback<String>() {
            @Override
            public void onSuccess(String retStr, String message) {
                // The plain phone is stored only after the server accepts the request, so a failed
                // send leaves the saved phone unchanged.
                CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
                handleSendCodeSuccess(retStr, message, listener);
            }

            @Override
            public void onFailure(int errCode, String message) {
                handleSendCodeFailure(errCode, message, listener);
            }
        });
    }

    /**
     * Null and empty input return false before MatcherUtils.isNumber4 is reached.
     */
    public boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return MatcherUtils.isNumber4(phone);
    }

    /**
     * Empty input reports BC_PARAM_05, and a non-empty value failing isValidPhone reports
     * BC_PARAM_07. Each failure is shown through showCodeError before false is returned.
     */
    public boolean checkPhone(String phone, ToastCode.CodeModule type) {
        if (TextUtils.isEmpty(phone)) {
            showCodeError(type, ToastCode.CodeDetailLogin.BC_PARAM_05);
            return false;
        }
        if (!isValidPhone(phone)) {
            showCodeError(type, ToastCode.CodeDetailLogin.BC_PARAM_07);
            return false;
        }
        return true;
    }

    private void showCodeError(ToastCode.CodeModule module, ToastCode.CodeDetailLogin codeDetailLogin) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        ToastCode toastCode;
        // LOGIN and BIND_PHONE build a module-specific ToastCode, show it with reporting, and
        // forward the error to the login dispatcher or to the bind use case. Any other module only
        // shows the detail's message text, with no report or dispatch.
        switch (module) {
            case LOGIN:
                toastCode = ToastCode.getLoginCode(ToastCode.CodeFrom.BC, codeDetailLogin);
                Q1ToastUtils.showTipsAndReport(activity, toastCode);
                LoginCallbackDispatcher.reportLoginError(toastCode.errorCode, toastCode.errorMsg);
                return;
            case BIND_PHONE:
                toastCode = ToastCode.getBindCode(ToastCode.CodeFrom.BC, codeDetailLogin);
                Q1ToastUtils.showTipsAndReport(activity, toastCode);
                // ToastCode carries errorCode as a string, so it is parsed to an int for
                // dispatchBinding.
                CacheFactory.obtainUseCase(AccountBindUseCase.class).dispatchBinding(Integer.parseInt(toastCode.errorCode), toastCode.errorMsg);
                return;
            default:
                Q1ToastUtils.showTips(activity, codeDetailLogin.msg());
        }
    }

    /**
     * Builds the base properties from message and errorCode, adds the code number, and reports
     * them under the login tag.
     */
    private void reportCodeEvent(String eventName, String message, int errorCode, String codeNumber) {
        HashMap<String, Object> properties = ReportUtils.getPropertiesMap(message, errorCode);
        properties.put(ReportConstants.CODE_NUMBER, codeNumber);
        Q1Logger.report(eventName, properties, getLogTag());
    }

    private void handleSendCodeFailure(int errCode, String message, PasswordActionListener listener) {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "get code failure:" + message + "errorCode:" + errCode);
        String apiMessage = message;
        int errorCode = errCode;
        CaptchaSpitBean bean = parseCaptchaBean(message);
        if (bean != null) {
            errorCode = Integer.parseInt(bean.getStatusCode());
            apiMessage = bean.getTipMessage();
            handleCaptchaLimit(bean, listener);
        }

        // The tip is shown even with no listener. onHint always precedes onResult.
        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                apiMessage);
        if (listener == null) {
            return;
        }
        listener.onHint(apiMessage);
        listener.onResult(false, apiMessage, errorCode, String.valueOf(errorCode));
    }

    /**
     * Calls onBegin only when all three hold: a listener exists, LoginWayChecker reports account
     * login as enabled, and the status code is exactly -1.
     */
    private void handleCaptchaLimit(CaptchaSpitBean bean, PasswordActionListener listener) {
        if (listener == null) {
            return;
        }
        if (!CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled()) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getStatusCode())
                && Integer.parseInt(bean.getStatusCode()) == -1) {
            listener.onBegin();
        }
    }

    // 消息格式：提示信息@@@状态码
    private CaptchaSpitBean parseCaptchaBean(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        // Only the first two pieces are used, so "a@@@b@@@c" gives tip "a" and status "b". split
        // drops trailing empty strings, so "a@@@" yields one piece and no bean.
        String[] arrayMsg = message.split("@@@");
        CaptchaSpitBean bean = null;
        if (arrayMsg.length > 1) {
            bean = new CaptchaSpitBean();
            bean.setTipMessage(arrayMsg[0]);
            bean.setStatusCode(arrayMsg[1]);
        } else {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "不符合预期格式：包含@@@才做msg拆分");
        }

        return bean;
    }


    /**
     * Both callers pass the API's result string as the first parameter, and it is appended to the
     * hint. onResult fires only when the message contains @@@, carrying the parsed status as its
     * code string. Otherwise the listener only receives onHint.
     */
    private void handleSendCodeSuccess(String phone, String message, PasswordActionListener listener) {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "get code success:" + message);
        CaptchaSpitBean bean = parseCaptchaBean(message);
        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                ResUtils.getString(R.string.q1_send_verification_for_phone));
        String hint = ResUtils.getString(R.string.q1_send_verification_for_phone) + " " + phone;
        if (listener != null) {
            listener.onHint(hint);
            if (bean != null) {
                handleCaptchaLimit(bean, listener);
                listener.onResult(true, ResUtils.getString(R.string.q1_send_verification_success),
                        0, bean.getStatusCode());
            }
        }
    }
}
