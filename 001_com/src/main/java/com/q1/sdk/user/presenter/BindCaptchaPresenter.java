/*
 * Runs the security-phone binding flow. requestBindCaptcha asks the captcha use case to send a
 * code to a mobile number, passing 5 as the second argument. verifyBindCaptcha submits the number
 * and the code to the bind use case. Both use cases are obtained through CacheFactory on each call
 * and answer through anonymous callbacks, and the class declares no instance fields. A successful
 * bind opens the old-password window with the number and code, a failed one shows the server
 * message, and captcha results are logged through reportFromCallback and reportEvent.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account.AccountSwitchPresenter;
import com.q1.sdk.user.callback.PasswordActionListener;
import com.q1.sdk.user.contract.RealNameContract;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.login2.AccountBindUseCase;
import com.q1.sdk.user.login2.CaptchaUseCase;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.dialog.PasswordOps;

import java.util.HashMap;

public class BindCaptchaPresenter extends BasePresenter implements RealNameContract.RealNamePresenter {
    /**
     * Static hook handed to every PatchProxy.proxy guard in the class; the guard's isSupported
     * result decides whether a method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void verifyBindCaptcha(final String mobile, final String captcha) {
        // When the proxy reports the call as supported, the redirect has taken it and no bind
        // request is sent.
        if (PatchProxy.proxy(new Object[]{mobile, captcha}, this, changeQuickRedirect, false, 650, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // mobile and captcha are final so the anonymous callback can read them later, after the
        // asynchronous bind answers.
        CacheFactory.obtainUseCase(AccountBindUseCase.class).bindSecurityPhone(mobile, captcha, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Called from onSuccess; it ignores both data and msg and builds the next step only
            // from the captured mobile and captcha.
            public void handleSuccess(String data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 655, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                JumpBuilder jumpBuilder = new JumpBuilder();
                jumpBuilder.setCaptcha(captcha);
                jumpBuilder.setMobile(mobile);
                // Opens the old-password setting window in BIND_CHANGE_PASS mode, carrying the
                // number and code that were just bound.
                UIManager.getInstance().show(WindowRegistry.oldPassSettingPassWindow, jumpBuilder, PasswordOps.PasswordChangeMode.BIND_CHANGE_PASS);
            }

            @Override
            public void onSuccess(String data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 657, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(data, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 656, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every failure code takes this same path and only shows the server's message;
                // nothing is reported or reopened.
                BindCaptchaPresenter.this.showServerFailToast(msg);
            }
        });
    }

    @Override
    public void requestBindCaptcha(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 648, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results come back through the listener below, whose onInputChanged and onBegin hooks are
        // left empty.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).sendVerificationCode(mobile, 5, new PasswordActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInputChanged(String pwd) {
            }

            @Override
            public void onBegin() {
            }

            @Override
            public void onHint(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 653, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A hint from the sender starts the countdown by posting true on the
                // startCountDown LiveData key, which any observer of that key receives.
                LiveDataBus.get().with(UiActions.CountDownAction2.startCountDown, Boolean.class).setValue(true);
            }

            @Override
            public void onResult(boolean success, String msg, int errorCode, String data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), msg, new Integer(errorCode), data}, this, changeQuickRedirect, false, 654, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success and failure are reported under different actions, each carrying the
                // message, error code and returned data.
                if (success) {
                    BindCaptchaPresenter.reportFromCallback(BindCaptchaPresenter.this, ReportConstants.REQUEST_BIND_GET_CAPTCHA_SUC, msg, errorCode, data);
                } else {
                    BindCaptchaPresenter.reportFromCallback(BindCaptchaPresenter.this, ReportConstants.REQUEST_BIND_GET_CAPTCHA_FAILED, msg, errorCode, data);
                }
            }
        });
    }

    /**
     * Static bridge that lets the anonymous listener reach the private reportEvent on the given
     * presenter instance.
     */
    public static void reportFromCallback(BindCaptchaPresenter bindCaptchaPresenter, String action, String msg, int code, String data) {
        if (PatchProxy.proxy(new Object[]{bindCaptchaPresenter, action, msg, new Integer(code), data}, null, changeQuickRedirect, true, 652, new Class[]{BindCaptchaPresenter.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        bindCaptchaPresenter.reportEvent(action, msg, code, data);
    }

    private void reportEvent(String action, String msg, int code, String data) {
        if (PatchProxy.proxy(new Object[]{action, msg, new Integer(code), data}, this, changeQuickRedirect, false, 649, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the base property map from msg and code, then adds the returned data under
        // CODE_NUMBER before reporting with this presenter's tag.
        HashMap<String, Object> propertiesMap = ReportUtils.getPropertiesMap(msg, code);
        propertiesMap.put(ReportConstants.CODE_NUMBER, data);
        Q1Logger.report(action, propertiesMap, getTag());
    }

    @Override
    public void getConfigData(Object data) {
    }

    @Override
    public IBaseModel initModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 651, new Class[0], IBaseModel.class);
        // Returns the redirect's model when the proxy handles the call, otherwise the model from
        // createModel.
        return proxy.isSupported ? (IBaseModel) proxy.result : createModel();
    }

    public RealNameContract.RealNameModel createModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 647, new Class[0], RealNameContract.RealNameModel.class);
        // The model for this presenter is an AccountSwitchPresenter instance, typed as
        // RealNameModel.
        return proxy.isSupported ? (RealNameContract.RealNameModel) proxy.result : new AccountSwitchPresenter();
    }
}
