/*
 * Exposes phone-binding operations as static calls for a host app, active only when the user
 * module class can be loaded. Each public operation checks the same gates in order and reports
 * failures through the caller's IQ1Callback: code -1 when the module is absent, -2 when no user is
 * logged in, and -3 when the phone fails local validation (captcha request only). Binding goes
 * through AccountBindUseCase and then SessionUseCase.refreshSession, so the listener hears nothing
 * until both have finished. Phone status answers are built synchronously from the UserInfo held by
 * UserRepository.
 */
package com.q1.sdk;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.LoginResultListener;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.login2.AccountBindUseCase;
import com.q1.sdk.user.login2.SessionUseCase;
import com.q1.sdk.utils.MatcherUtils;

public class Q1SdkOpenApi {
    /**
     * Written only by the static initializer below; every public operation reads it first and
     * stops with code -1 while it is false.
     */
    public static boolean isInit = false;

    // The API is only usable when the user module is bundled
    static {
        // Class.forName loads and initializes the named class; if the class cannot be found,
        // isInit stays false and only a warning is logged.
        try {
            Class.forName("com.q1.sdk.user.UserSdkImpl");
            isInit = true;
        } catch (ClassNotFoundException e) {
            Q1LogUtils.w(getTag(), "Q1SdkOpenApi 不可被调用，必须使用青石用户体系才能调用");
        }
    }

    /**
     * 请求短信验证码
     *
     * @param phone 手机号
     */
    public static void requestCaptchaForBinding(String phone, IQ1Callback listener) {
        if (!isInit) {
            Q1LogUtils.w(getTag(), "requestCaptchaForBinding 不可被调用，必须使用青石用户体系才能调用");
            listener.onError(-1, "requestCaptchaForBinding 不可被调用，必须使用青石用户体系才能调用");
            return;
        }
        if (isNonLogin()) {
            dispatchNonLoginError(listener);
            return;
        }
        // checkPhone has already shown a toast; the listener is told of the rejected phone.
        if (!checkPhone(phone)) {
            if (listener != null) listener.onError(-3, ResUtils.getString(R.string.q1_phone_number_format_error));
            return;
        }
        // The phone is AES-encrypted before being passed on. The success data is cast to String,
        // so a non-String payload would throw ClassCastException inside this callback.
        UserApi.getInstance().requestCaptcha(AESHelper.encrypt(phone), 5, new InnerCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                handleCaptchaSuccess((String) data, message);
            }

            public void handleCaptchaSuccess(String result, String message) {
                if (listener != null) listener.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) listener.onError(code, message);
            }
        });
    }

    /**
     * 查询手机号
     */
    public static void queryBindingPhone(IQ1Callback<QueryPhoneModel> callback) {
        if (!isInit) {
            Q1LogUtils.w(getTag(), "queryBindingPhone 不可被调用，必须使用青石用户体系才能调用");
            callback.onError(-1, "queryBindingPhone 不可被调用，必须使用青石用户体系才能调用");
            return;
        }
        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }
        // The answer comes from cached user info with no request, so the callback runs before this
        // method returns.
        callback.onSuccess(getQueryPhoneModel());
    }

    /**
     * Unlike requestCaptchaForBinding, the phone is not run through checkPhone here; an empty or
     * malformed number goes straight to the use case.
     */
    @Deprecated
    public static void confirmBindingCaptcha(String phone, String code, IQ1Callback listener) {
        if (!isInit) {
            Q1LogUtils.w(getTag(), "confirmBindingCaptcha 不可被调用，必须使用青石用户体系才能调用");
            listener.onError(-1, "confirmBindingCaptcha 不可被调用，必须使用青石用户体系才能调用");
            return;
        }
        if (isNonLogin()) {
            dispatchNonLoginError(listener);
            return;
        }
        CacheFactory.obtainUseCase(AccountBindUseCase.class).bindSecurityPhone(phone, code, new InnerCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                handleBindingSuccess((String) data, message);
            }

            public void handleBindingSuccess(String data, String message) {
                // The refresh starts only after the bind succeeds. The listener then receives the
                // LoginEntity itself, and a refresh failure is reported with the refresh's own
                // code and message.
                CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true, new LoginResultListener() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        if (listener != null) listener.onSuccess(loginEntity);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (listener != null) listener.onError(code, message);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) listener.onError(code, message);
            }
        });
    }

    /**
     * 确认绑定手机号 并且查询
     */
    public static void bindPhoneAndQuery(String phone, String code, IQ1Callback<QueryPhoneModel> listener) {
        if (!isInit) {
            Q1LogUtils.w(getTag(), "bindPhoneAndQuery 不可被调用，必须使用青石用户体系才能调用");
            listener.onError(-1, "bindPhoneAndQuery 不可被调用，必须使用青石用户体系才能调用");
            return;
        }
        if (isNonLogin()) {
            dispatchNonLoginError(listener);
            return;
        }
        // The flow matches confirmBindingCaptcha, except the result delivered is a QueryPhoneModel
        // rather than the LoginEntity.
        CacheFactory.obtainUseCase(AccountBindUseCase.class).bindSecurityPhone(phone, code, new InnerCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                handleBindingSuccess((String) data, message);
            }

            public void handleBindingSuccess(String data, String message) {
                CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true, new LoginResultListener() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        if (listener != null) {
                            // The model is built after the refresh completes, so it reads whatever
                            // UserInfo the repository holds at that moment, not the LoginEntity
                            // passed in.
                            QueryPhoneModel model = getQueryPhoneModel();
                            listener.onSuccess(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (listener != null) listener.onError(code, message);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) listener.onError(code, message);
            }
        });
    }

    public static Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Each rejected case shows its own toast on the current activity before returning false. Empty
     * or null input gets the "enter phone number" message; any other input that
     * MatcherUtils.isNumber11 rejects gets the format-error message.
     */
    public static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                    ResUtils.getString(R.string.q1_enter_phone_number));
            return false;
        }
        if (!MatcherUtils.isNumber11(phone)) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                    ResUtils.getString(R.string.q1_phone_number_format_error));
            return false;
        }
        return true;
    }

    public static UserInfo getUserInfo() {
        return CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
    }

    /**
     * A null UserInfo is the only signal of "not logged in"; no token or session is checked.
     */
    public static boolean isNonLogin() {
        return getUserInfo() == null;
    }

    /**
     * The listener is dereferenced without a null check, so callers must pass a non-null callback.
     */
    public static void dispatchNonLoginError(IQ1Callback listener) {
        listener.onError(-2, "请先登录");
    }

    /**
     * This method dereferences userInfo without a check. queryBindingPhone calls it only after
     * isNonLogin has passed.
     */
    public static QueryPhoneModel getQueryPhoneModel() {
        UserInfo userInfo = getUserInfo();
        QueryPhoneModel model = new QueryPhoneModel();
        // The bound state maps to -1 and unbound to 0, so callers must compare against these
        // values rather than test for a positive flag.
        if (userInfo.isBindMobile()) {
            model.setMessage("已绑定手机号");
            model.setIsbindphone(-1);
        } else {
            model.setIsbindphone(0);
            model.setMessage("未绑定手机号");
        }
        // The mobile value is copied in both branches. When the user is unbound, maskphone carries
        // whatever getMobile returns, possibly null or empty.
        model.setMaskphone(userInfo.getMobile());
        return model;
    }
}
