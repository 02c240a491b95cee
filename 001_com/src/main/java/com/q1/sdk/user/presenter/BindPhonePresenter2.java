/*
 * Drives the phone-binding submit step. submitBind checks the typed phone and the network, asks
 * the binding model whether the account is already bound, and routes the answer to onBindSuccess
 * or onBindFailed. On success it opens the captcha window when the account has a bound mobile, and
 * the password window otherwise. On failure it reports the event, posts the message to the tip
 * text and shows a toast. Every method first offers the call to PatchProxy with
 * changeQuickRedirect and returns early when the result isSupported, so a patch can replace any
 * body.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.BindingContract;
import com.q1.sdk.user.entity.BindingEntity;
import com.q1.sdk.user.account.BindingQueryPresenter;
import com.q1.sdk.user.login2.AccountLoginUseCase;

public class BindPhonePresenter2 extends BasePresenter implements BindingContract.BindingPresenter {
    /**
     * The patch slot passed to each PatchProxy.proxy call made by this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getConfigData(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 631, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // data must be an Integer or null. Any other type throws ClassCastException before the hook
        // runs.
        onConfigData((Integer) data);
    }

    /**
     * Empty hook that receives the Integer from getConfigData; it does nothing unless a subclass
     * overrides it.
     */
    public void onConfigData(Integer code) {
    }

    @Override
    public void submitBind(final String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 627, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // If either check fails, the submit ends with no query. Because || short-circuits, the
        // network check is not made when the account check fails.
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).validateAccount(phone, ToastCode.CodeModule.LOGIN)
                || !NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        ((BindingContract.BindingModel) mModel).queryBinding(phone, new InnerCallback<BindingEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(BindingEntity entity, String message) {
                if (PatchProxy.proxy(new Object[]{entity, message}, this, changeQuickRedirect, false, 634, new Class[]{Object.class, String.class},
                        void.class).isSupported) {
                    return;
                }
                // The entity must be non-null, because it is dereferenced in onBindSuccess.
                handleSuccess(entity, message);
            }

            public void handleSuccess(BindingEntity entity, String message) {
                if (PatchProxy.proxy(new Object[]{entity, message}, this, changeQuickRedirect, false, 632,
                        new Class[]{BindingEntity.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The third argument is the phone typed in submitBind, not a value taken from the
                // response.
                BindPhonePresenter2.this.onBindSuccess(entity, message, phone);
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 633,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                BindPhonePresenter2.this.onBindFailed(code, message);
            }
        });
    }

    @Override
    public void onBindSuccess(BindingEntity entity, String message, String phone) {
        if (PatchProxy.proxy(new Object[]{entity, message, phone}, this, changeQuickRedirect, false, 628,
                new Class[]{BindingEntity.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Success is reported with code 0 and the server message before the next window opens.
        Q1Logger.report(ReportConstants.REQUEST_BIND_SUBMIT_SUC, ReportUtils.getPropertiesMap(message, 0), getTag());
        // With a bound mobile, the captcha window gets the mobile from the entity and the typed
        // phone; without one, the password window gets only the typed phone.
        if (entity.isBindMobile()) {
            UIManager.getInstance().show(WindowRegistry.bindByCaptchaWindow, entity.getMobile(), phone);
        } else {
            UIManager.getInstance().show(WindowRegistry.bindByPasswordWindow, phone);
        }
    }

    @Override
    public void onBindFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 629, new Class[]{int.class, String.class},
                void.class).isSupported) {
            return;
        }
        Q1Logger.report(ReportConstants.REQUEST_BIND_SUBMIT_FAILED, ReportUtils.getPropertiesMap(message, code), getTag());
        // The failure message goes both to the tip text observers and to a toast.
        LiveDataBus.get().with(UiActions.TipUpdateAction4.updateTipTv, String.class).setValue(message);
        showServerFailToast(message);
    }

    @Override
    public IBaseModel initModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 630, new Class[0], IBaseModel.class);
        // Without a patch this returns createModel(), which is a new BindingQueryPresenter.
        return result.isSupported ? (IBaseModel) result.result : createModel();
    }

    public BindingContract.BindingModel createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 626, new Class[0],
                BindingContract.BindingModel.class);
        return result.isSupported ? (BindingContract.BindingModel) result.result : new BindingQueryPresenter();
    }
}
