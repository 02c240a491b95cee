/*
 * Drives exchange by code. onExchangeStarted and onExchangeFinished both send the game's app id
 * and the user's code through the model's exchange call. The first pushes the returned Integer
 * onto the LiveDataBus countdown channel. The second turns it into a FreeBo result handed to
 * FreeResultDispatcher. buildExchangeUrl separately turns a code into a QR-code URL. initModel
 * supplies a PayStatusReporter as the model, and mModel must be an ExchangeContract.ExchangeModel
 * or the casts in both exchange methods fail. Every method first lets PatchProxy take the call and
 * skips its body when the result is supported.
 */
package com.q1.sdk.pay.presenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pay.callback.FreeResultDispatcher;
import com.q1.sdk.pay.contract.ExchangeContract;
import com.q1.sdk.pay.entity.FreeBo;
import com.q1.sdk.pay.ui2.PayUiEvents;
import com.q1.sdk.pay.model.PayStatusReporter;
import com.q1.sdk.pay.track.PayApiRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CodePayPresenter extends BasePresenter implements ExchangeContract.ExchangePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wraps code, status and message in a FreeBo and dispatches it. In the callers below, code 0
     * means success and 1002 means failure.
     */
    private void postResult(int code, int status, String message) {
        Object[] args = new Object[]{code, status, message};
        Class[] types = new Class[]{Integer.TYPE, Integer.TYPE, String.class};
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 120, types, Void.TYPE).isSupported) {
            FreeBo freeBo = new FreeBo(code, status, message);
            FreeResultDispatcher.dispatchFree(freeBo);
        }
    }

    @Override
    public void onExchangeStarted(String code) {
        Object[] args = new Object[]{code};
        Class[] types = new Class[]{String.class};
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 119, types, Void.TYPE).isSupported) {
            // The app id is read from the cached GameConfigRepository on every call rather than
            // kept in a field.
            final String appId = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
            ((ExchangeContract.ExchangeModel)this.mModel).exchange(appId, code, new InnerCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int errorCode, String msg) {
                }

                @Override
                public void onSuccess(Object data, String msg) {
                    Object[] callbackArgs = new Object[]{data, msg};
                    Class[] callbackTypes = new Class[]{Object.class, String.class};
                    if (!PatchProxy.proxy(callbackArgs, this, changeQuickRedirect, false, 126, callbackTypes, Void.TYPE).isSupported) {
                        // data is cast straight to Integer, so a success payload of any other type
                        // throws ClassCastException here.
                        this.refreshCountdown((Integer)data, msg);
                    }

                }

                public void refreshCountdown(Integer count, String msg) {
                    Object[] callbackArgs = new Object[]{count, msg};
                    Class[] callbackTypes = new Class[]{Integer.class, String.class};
                    if (!PatchProxy.proxy(callbackArgs, this, changeQuickRedirect, false, 125, callbackTypes, Void.TYPE).isSupported) {
                        // Publishes count on the refreshForCountTimer channel of LiveDataBus,
                        // where observers of that channel receive it.
                        LiveDataBus.get().with(PayUiEvents.CountdownEvent.refreshForCountTimer, Integer.class).setValue(count);
                    }

                }
            });
        }

    }

    @Override
    public void getConfigData(Object data) {
    }

    public ExchangeContract.ExchangeModel createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 116, new Class[0], ExchangeContract.ExchangeModel.class);
        if (result.isSupported) {
            return (ExchangeContract.ExchangeModel) result.result;
        }
        return new PayStatusReporter();
    }

    @Override
    public IBaseModel initModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 121, new Class[0], IBaseModel.class);
        if (result.isSupported) {
            return (IBaseModel) result.result;
        }
        return this.createModel();
    }

    @Override
    public String buildExchangeUrl(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 117, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Encodes the code as UTF-8 form data, so a space becomes + and & becomes %26 before
            // it goes into the URL. If encoding throws, the error is reported to the SDK exception
            // listener and the unencoded code is used.
            code = URLEncoder.encode(code, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.PAY, "CodePayActivityP: " + e.toString());
        }

        PayApiRequest.getInstance();
        String url = PayApiRequest.makeQrCodeUrl(code);
        Q1LogUtils.d(Q1Tag.Q1_PAY, "getCreateCode url:" + url);
        return url;
    }

    @Override
    public void onExchangeFinished(String code) {
        Object[] args = new Object[]{code};
        Class[] types = new Class[]{String.class};
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 118, types, Void.TYPE).isSupported) {
            // Same app id lookup and exchange call as onExchangeStarted; the two differ only in
            // how the callback uses the returned Integer.
            final String appId = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
            ((ExchangeContract.ExchangeModel)this.mModel).exchange(appId, code, new InnerCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int errorCode, String msg) {
                    // A failed request is reported as code 1002, with the model's errorCode as the
                    // status and the "payment failed" text.
                    CodePayPresenter.postResultTo(CodePayPresenter.this, 1002, errorCode, "支付失败");
                }

                @Override
                public void onSuccess(Object data, String msg) {
                    Object[] callbackArgs = new Object[]{data, msg};
                    Class[] callbackTypes = new Class[]{Object.class, String.class};
                    if (!PatchProxy.proxy(callbackArgs, this, changeQuickRedirect, false, 124, callbackTypes, Void.TYPE).isSupported) {
                        this.handlePayResult((Integer)data, msg);
                    }

                }

                public void handlePayResult(Integer status, String msg) {
                    Object[] callbackArgs = new Object[]{status, msg};
                    Class[] callbackTypes = new Class[]{Integer.class, String.class};
                    if (!PatchProxy.proxy(callbackArgs, this, changeQuickRedirect, false, 123, callbackTypes, Void.TYPE).isSupported) {
                        // Only status 1 counts as success. Status 1 gives code 0 and "支付成功"
                        // (payment succeeded), while for example status 0 or 3 gives code 1002 and
                        // "支付失败" (payment failed), with the raw status passed along. A null status
                        // throws NullPointerException when it is unboxed for the comparison.
                        int resultCode = 0;
                        if (status != 1) {
                            resultCode = 1002;
                        }

                        CodePayPresenter.postResultTo(CodePayPresenter.this, resultCode, status, resultCode != 0 ? "支付失败" : "支付成功");
                    }

                }
            });
        }

    }

    /**
     * Static route the anonymous callbacks use to reach postResult on the given presenter. The
     * redirect check passes a null receiver and true for the static flag because the method has no
     * instance.
     */
    public static void postResultTo(CodePayPresenter presenter, int code, int status, String message) {
        Object[] args = new Object[]{presenter, code, status, message};
        Class[] types = new Class[]{CodePayPresenter.class, Integer.TYPE, Integer.TYPE, String.class};
        if (!PatchProxy.proxy(args, (Object)null, changeQuickRedirect, true, 122, types, Void.TYPE).isSupported) {
            presenter.postResult(code, status, message);
        }

    }
}
