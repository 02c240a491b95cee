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

/**
 * Presenter that sends a bind captcha and then binds the phone with it. On success it opens the
 * old-password window in bind-change mode.
 */
public class BindCaptchaPresenter extends BasePresenter implements RealNameContract.RealNamePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.q1.sdk.user.contract.RealNameContract.RealNamePresenter
    public void verifyBindCaptcha(final String str, final String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 650, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CacheFactory.obtainUseCase(AccountBindUseCase.class).bindSecurityPhone(str, str2, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleSuccess(String str3, String str4) {
                if (PatchProxy.proxy(new Object[]{str3, str4}, this, changeQuickRedirect, false, 655, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The window gets the same mobile and captcha that were used for binding, so the
                // password step can reuse them.
                JumpBuilder jumpBuilder = new JumpBuilder();
                jumpBuilder.setCaptcha(str2);
                jumpBuilder.setMobile(str);
                UIManager.getInstance().show(WindowRegistry.oldPassSettingPassWindow, jumpBuilder, PasswordOps.PasswordChangeMode.BIND_CHANGE_PASS);
            }

            @Override // com.q1.sdk.callback.InnerCallback
            public void onSuccess(String str, String str2) {
                if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 657, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(str, str2);
            }

            @Override // com.q1.sdk.callback.InnerCallback
            public void onFailure(int i, String str) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 656, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure only shows the server message. No event is reported here, unlike the
                // captcha request.
                BindCaptchaPresenter.this.showServerFailToast(str);
            }
        });
    }

    @Override // com.q1.sdk.user.contract.RealNameContract.RealNamePresenter
    public void requestBindCaptcha(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 648, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the code with the same type value the upgrade flow uses.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).sendVerificationCode(str, 5, new PasswordActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.q1.sdk.user.callback.PasswordActionListener
            public void onInputChanged(String str) {
            }

            @Override // com.q1.sdk.user.callback.PasswordActionListener
            public void onBegin() {
            }

            @Override // com.q1.sdk.user.callback.PasswordActionListener
            public void onHint(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 653, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A hint starts the view countdown. onInputChanged and onBegin do nothing.
                LiveDataBus.get().with(UiActions.CountDownAction2.startCountDown, Boolean.class).setValue(true);
            }

            @Override // com.q1.sdk.user.callback.PasswordActionListener
            public void onResult(boolean z, String str, int i, String str2) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str, new Integer(i), str2}, this, changeQuickRedirect, false, 654, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success and failure are reported as separate events with the same arguments.
                if (z) {
                    BindCaptchaPresenter.reportFromCallback(BindCaptchaPresenter.this, ReportConstants.REQUEST_BIND_GET_CAPTCHA_SUC, str, i, str2);
                } else {
                    BindCaptchaPresenter.reportFromCallback(BindCaptchaPresenter.this, ReportConstants.REQUEST_BIND_GET_CAPTCHA_FAILED, str, i, str2);
                }
            }
        });
    }

    /**
     * Static bridge so the anonymous callbacks can call the private reportEvent.
     */
    public static void reportFromCallback(BindCaptchaPresenter bindCaptchaPresenter, String str, String str2, int i, String str3) {
        if (PatchProxy.proxy(new Object[]{bindCaptchaPresenter, str, str2, new Integer(i), str3}, null, changeQuickRedirect, true, 652, new Class[]{BindCaptchaPresenter.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        bindCaptchaPresenter.reportEvent(str, str2, i, str3);
    }

    private void reportEvent(String str, String str2, int i, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, new Integer(i), str3}, this, changeQuickRedirect, false, 649, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base properties come from the message and code. The third value is added under
        // CODE_NUMBER.
        HashMap<String, Object> propertiesMap = ReportUtils.getPropertiesMap(str2, i);
        propertiesMap.put(ReportConstants.CODE_NUMBER, str3);
        Q1Logger.report(str, propertiesMap, getTag());
    }

    @Override
    public void getConfigData(Object obj) {
    }

    @Override // com.q1.sdk.common.ui.base.BasePresenter
    public IBaseModel initModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 651, new Class[0], IBaseModel.class);
        return proxy.isSupported ? (IBaseModel) proxy.result : createModel();
    }

    public RealNameContract.RealNameModel createModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 647, new Class[0], RealNameContract.RealNameModel.class);
        // AccountSwitchPresenter is the model unless a redirect supplies another.
        return proxy.isSupported ? (RealNameContract.RealNameModel) proxy.result : new AccountSwitchPresenter();
    }
}
