/*
 * Handles phone-number login by captcha. sendPhoneCaptcha requests a code for a phone and turns
 * listener events into send-status posts, throttle records and report events. loginWithCaptcha
 * logs in with the phone and captcha and opens the window listing the accounts found for that
 * phone. Config data reaches the overridable onJumpConfig hook, and initModel defaults to the new
 * CodeLoginPresenter built by createModel. Each method first offers the call to PatchProxy and
 * returns early when a patch handles it.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.callback.PasswordActionListener;
import com.q1.sdk.user.callback.ResultCallback;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.QuickLoginContract;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.account.CodeLoginPresenter;
import com.q1.sdk.user.login2.AccountLoginUseCase2;
import com.q1.sdk.user.login2.CaptchaUseCase;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;

import java.util.HashMap;

public class PhoneLoginPresenter extends BasePresenter implements QuickLoginContract.QuickLoginPresenter {
    /**
     * The patch slot passed to PatchProxy.proxy by this class's own methods, including the static
     * reportEvent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QuickLoginContract.QuickLoginModel createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 635, new Class[0],
                QuickLoginContract.QuickLoginModel.class);
        // Without a patch, each call builds a new CodeLoginPresenter.
        return result.isSupported ? (QuickLoginContract.QuickLoginModel) result.result : new CodeLoginPresenter();
    }

    @Override
    public IBaseModel initModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 639, new Class[0], IBaseModel.class);
        return result.isSupported ? (IBaseModel) result.result : createModel();
    }

    @Override
    public void getConfigData(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 640, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // data must be a JumpBuilder or null. Anything else throws ClassCastException before the
        // hook runs.
        onJumpConfig((JumpBuilder) data);
    }

    @Override
    public void sendPhoneCaptcha(final String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 637, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The 1 passed here is the same value onHint hands to PhoneCodeThrottle.recordSend; phone
        // is final so the listener can use it.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).sendVerificationCode(phone, 1, new PasswordActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInputChanged(String account) {
                if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 645, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // An input change resets the send status to FALSE.
                LiveDataBus.get().with(UiActions.SendStatusAction.sendStatus, Boolean.class).setValue(Boolean.FALSE);
            }

            @Override
            public void onHint(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 644, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // A hint records the send for this phone in PhoneCodeThrottle before posting TRUE
                // to the same send-status key that onInputChanged sets to FALSE.
                PhoneCodeThrottle.recordSend(phone, 1);
                LiveDataBus.get().with(UiActions.SendStatusAction.sendStatus, Boolean.class).setValue(Boolean.TRUE);
            }

            @Override
            public void onBegin() {
            }

            @Override
            public void onResult(boolean success, String message, int code, String codeNumber) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), message, Integer.valueOf(code), codeNumber}, this,
                        changeQuickRedirect, false, 646, new Class[]{boolean.class, String.class, int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Both outcomes are reported with the same message, code and codeNumber; only the
                // success or failure key differs.
                if (success) {
                    PhoneLoginPresenter.reportEvent(PhoneLoginPresenter.this, ReportConstants.REQUEST_PHONE_CAPTCHA_SUC, message, code, codeNumber);
                } else {
                    PhoneLoginPresenter.reportEvent(PhoneLoginPresenter.this, ReportConstants.REQUEST_PHONE_CAPTCHA_FAILED, message, code, codeNumber);
                }
            }
        });
    }

    @Override
    public void loginWithCaptcha(final String phone, final String captcha, boolean isWithOfaErrInfo) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while its declared type in
        // the class array stays boolean.class.
        if (PatchProxy.proxy(new Object[]{phone, captcha, Byte.valueOf(isWithOfaErrInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 636,
                new Class[]{String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // isWithOfaErrInfo is passed to loginAccount unchanged, along with the LOGIN module, the
        // phone and the captcha.
        CacheFactory.obtainUseCase(AccountLoginUseCase2.class).loginAccount(ToastCode.CodeModule.LOGIN, phone, captcha, isWithOfaErrInfo, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object entity, String message) {
                if (PatchProxy.proxy(new Object[]{entity, message}, this, changeQuickRedirect, false, 643, new Class[]{Object.class, String.class},
                        void.class).isSupported) {
                    return;
                }
                // entity must be a LoginEntity or null. Any other type throws ClassCastException
                // here, and null fails later in handleResult at getAccountList.
                handleResult((LoginEntity) entity, message);
            }

            public void handleResult(LoginEntity entity, String message) {
                if (PatchProxy.proxy(new Object[]{entity, message}, this, changeQuickRedirect, false, 642,
                        new Class[]{LoginEntity.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The result window gets the account list from the response plus the phone and
                // captcha the user entered.
                JumpBuilder builder = new JumpBuilder();
                builder.setAccountList(entity.getAccountList());
                builder.setMobile(phone);
                builder.setCaptcha(captcha);
                UIManager.getInstance().show(WindowRegistry.queryAccountByPhoneResultWindow, builder);
            }
        });
    }

    /**
     * Empty hook for the JumpBuilder from getConfigData; it does nothing unless a subclass
     * overrides it.
     */
    public void onJumpConfig(JumpBuilder jumpParams) {
    }

    /**
     * Static entry that lets the anonymous listener reach the private instance reportEvent.
     * phoneLoginPresenter must not be null, or the forward throws NullPointerException.
     */
    public static void reportEvent(PhoneLoginPresenter phoneLoginPresenter, String key, String message, int errorCode, String codeNumber) {
        if (PatchProxy.proxy(new Object[]{phoneLoginPresenter, key, message, Integer.valueOf(errorCode), codeNumber}, null, changeQuickRedirect, true, 641,
                new Class[]{PhoneLoginPresenter.class, String.class, String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        phoneLoginPresenter.reportEvent(key, message, errorCode, codeNumber);
    }

    /**
     * Adds codeNumber under CODE_NUMBER to the message and code properties, then reports under
     * the given key.
     */
    private void reportEvent(String key, String message, int errorCode, String codeNumber) {
        if (PatchProxy.proxy(new Object[]{key, message, Integer.valueOf(errorCode), codeNumber}, this, changeQuickRedirect, false, 638,
                new Class[]{String.class, String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, Object> propertiesMap = ReportUtils.getPropertiesMap(message, errorCode);
        // A null codeNumber is stored as a null value, since HashMap permits it.
        propertiesMap.put(ReportConstants.CODE_NUMBER, codeNumber);
        Q1Logger.report(key, propertiesMap, getTag());
    }
}
