/*
 * Carries out the exchange by sending couponCode and userId through PayApiRequest.queryOrderStatus
 * and passing the DefaultResponseCallback<Integer> reply on to the caller's InnerCallback. Its
 * handling matches the coupon check in PayReportDispatcher: success runs reportRequestInfo and
 * forwards the Integer with an empty message, and failure forwards the code with the Throwable's
 * message. Each method first lets PatchProxy.proxy with the static patchRedirect take over when it
 * reports isSupported.
 */
package com.q1.sdk.pay.model;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.pay.contract.ExchangeContract;
import com.q1.sdk.pay.track.PayApiRequest;

public class PayStatusReporter implements ExchangeContract.ExchangeModel {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * couponCode and userId get no null or empty check and reach the request as given; a null
     * resultCallback only drops the outcome.
     */
    @Override
    public void exchange(String couponCode, String userId, final InnerCallback<Integer> resultCallback) {
        if (PatchProxy.proxy(new Object[]{couponCode, userId, resultCallback}, this, patchRedirect, false, 91, new Class[]{String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both arguments go straight to queryOrderStatus in this order. The callback's type
        // argument tells the parser to read the body as an Integer.
        PayApiRequest.getInstance().queryOrderStatus(couponCode, userId, new DefaultResponseCallback<Integer>() {
            public static ChangeQuickRedirect patchRedirect;

            public void handleSuccess(Integer data) {
                if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 92, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                reportRequestInfo(data, "");
                if (resultCallback != null) {
                    resultCallback.onSuccess(data, "");
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), error}, this, patchRedirect, false, 93, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // code passes through unchanged; msg is error.getMessage(), which Java allows to
                // be null.
                if (resultCallback != null) {
                    resultCallback.onFailure(code, error.getMessage());
                }
            }

            @Override
            public void onSuccess(Integer data) {
                if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 94, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onSuccess only delegates, so reportRequestInfo always runs before the caller
                // hears of the result.
                handleSuccess((Integer) data);
            }
        });
    }
}
