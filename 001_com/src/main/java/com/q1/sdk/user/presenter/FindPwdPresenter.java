/*
 * Runs the forgotten-password flow for an account. sendFindPwdCaptcha asks the captcha use case
 * for a code. changePwdWithBindPhone verifies the entered captcha and, on success, opens the
 * password-setting window in captcha find-password mode. Listener and callback outcomes become
 * report events and LiveData posts that drive the countdown and tip text, and a failed verify ends
 * in a toast. The anonymous listeners report through the static reportEvent, which forwards to the
 * private instance reportEvent to add the code number, and each method first offers the call to
 * PatchProxy, returning early when a patch handles it.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.R;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.callback.PasswordActionListener;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.dialog.PasswordOps;
import com.q1.sdk.user.contract.PasswordResetContract;
import com.q1.sdk.user.entity.CaptchaEngineBean;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.account.PasswordResetModelImpl;
import com.q1.sdk.user.login2.CaptchaUseCase;

import java.util.HashMap;

public class FindPwdPresenter extends BasePresenter implements PasswordResetContract.PasswordResetPresenter {
    /**
     * The patch slot passed to the PatchProxy.proxy calls made by this class's own methods; each
     * anonymous listener has its own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds the model for this flow. This is a PasswordResetModelImpl unless a patch supplies one.
     */
    public PasswordResetContract.PasswordResetModel createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 824, new Class[0],
                PasswordResetContract.PasswordResetModel.class);
        if (result.isSupported) {
            return (PasswordResetContract.PasswordResetModel) result.result;
        }
        return new PasswordResetModelImpl();
    }

    @Override
    public IBaseModel initModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 828, new Class[0], IBaseModel.class);
        if (result.isSupported) {
            return (IBaseModel) result.result;
        }
        // Without a patch the model comes from createModel, so a patch on either method can change
        // it.
        return createModel();
    }

    /**
     * Config data is ignored in this flow.
     */
    @Override
    public void getConfigData(Object data) {
    }

    @Override
    public void sendFindPwdCaptcha(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 825, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Passes the LOGIN module, the account and the value 4; the listener below turns the
        // outcome into UI posts and report events.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).requestCaptcha(ToastCode.CodeModule.LOGIN, account, 4, new PasswordActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Input changes and the begin event need no action in this flow.
            @Override
            public void onInputChanged(String account) {
            }

            @Override
            public void onHint(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 830, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // The countdown starts only from this hint callback; a successful onResult alone
                // does not start it.
                LiveDataBus.get().with(UiActions.CountDownAction2.startCountDown, Boolean.class).setValue(Boolean.TRUE);
                CaptchaEngineBean engineBean = new CaptchaEngineBean();
                // The tip text is the message run through StringUtil.setTextColor with the
                // application context, shown in the common text colour resource.
                engineBean.setTipText(StringUtil.setTextColor(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), message));
                engineBean.setTipTextResColor(R.color.color_text_common);
                LiveDataBus.get().with(UiActions.SendTipAction2.updateTipTvSend, CaptchaEngineBean.class).setValue(engineBean);
            }

            @Override
            public void onBegin() {
            }

            @Override
            public void onResult(boolean success, String message, int code, String codeNumber) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), message, Integer.valueOf(code), codeNumber}, this,
                        changeQuickRedirect, false, 831, new Class[]{boolean.class, String.class, int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Both outcomes are reported with the same message, code and codeNumber; only the
                // event key differs.
                if (success) {
                    FindPwdPresenter.reportEvent(FindPwdPresenter.this, ReportConstants.REQUEST_FINDPW_CAPTCHA_SUC, message, code, codeNumber);
                } else {
                    FindPwdPresenter.reportEvent(FindPwdPresenter.this, ReportConstants.REQUEST_FINDPW_CAPTCHA_FAILED, message, code, codeNumber);
                }
            }
        });
    }

    @Override
    public void changePwdWithBindPhone(final String account, final String captcha) {
        if (PatchProxy.proxy(new Object[]{account, captcha}, this, changeQuickRedirect, false, 827, new Class[]{String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // account and captcha are final so the callback can copy them into the JumpBuilder.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).verifyAndRequestCaptcha(ToastCode.CodeModule.LOGIN, account, captcha, new InnerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 834, new Class[]{Object.class, String.class},
                        void.class).isSupported) {
                    return;
                }
                // The success data is cast to String, so a non-null value of any other type throws
                // ClassCastException here.
                handleSuccess((String) data, message);
            }

            public void handleSuccess(String data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 832, new Class[]{String.class, String.class},
                        void.class).isSupported) {
                    return;
                }
                Q1Logger.report(ReportConstants.REQUEST_CHANGE_PWD_WITH_BIND_PHONE_SUC, ReportUtils.getPropertiesMap(message, 0), FindPwdPresenter.this.getTag());
                // The next window gets the captcha and account the user entered, not data from the
                // response, together with the UPDATE_CAPTCHA_FIND_PASS mode.
                JumpBuilder builder = new JumpBuilder();
                builder.setCaptcha(captcha);
                builder.setAccount(account);
                UIManager.getInstance().show(WindowRegistry.oldPassSettingPassWindow, builder, PasswordOps.PasswordChangeMode.UPDATE_CAPTCHA_FIND_PASS);
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 833,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // A failed verify is reported with the server code and message and shown as a
                // toast; no window opens.
                Q1Logger.report(ReportConstants.REQUEST_CHANGE_PWD_WITH_BIND_PHONE_FAILED, ReportUtils.getPropertiesMap(message, code), FindPwdPresenter.this.getTag());
                FindPwdPresenter.this.showServerFailToast(message);
            }
        });
    }

    /**
     * Static entry that lets the anonymous listeners reach the private instance reportEvent.
     * Because it is static, its patch hook passes null and true in place of a receiver.
     * findPwdPresenter must not be null, or the forward throws NullPointerException.
     */
    public static void reportEvent(FindPwdPresenter findPwdPresenter, String key, String message, int errorCode, String codeNumber) {
        if (PatchProxy.proxy(new Object[]{findPwdPresenter, key, message, Integer.valueOf(errorCode), codeNumber}, null, changeQuickRedirect, true, 829,
                new Class[]{FindPwdPresenter.class, String.class, String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        findPwdPresenter.reportEvent(key, message, errorCode, codeNumber);
    }

    /**
     * Adds codeNumber under CODE_NUMBER to the message and code properties, then reports under
     * the given key.
     */
    private void reportEvent(String key, String message, int errorCode, String codeNumber) {
        if (PatchProxy.proxy(new Object[]{key, message, Integer.valueOf(errorCode), codeNumber}, this, changeQuickRedirect, false, 826,
                new Class[]{String.class, String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, Object> propertiesMap = ReportUtils.getPropertiesMap(message, errorCode);
        // HashMap allows null values, so a null codeNumber is stored rather than skipped; any
        // existing CODE_NUMBER entry is replaced.
        propertiesMap.put(ReportConstants.CODE_NUMBER, codeNumber);
        Q1Logger.report(key, propertiesMap, getTag());
    }
}
