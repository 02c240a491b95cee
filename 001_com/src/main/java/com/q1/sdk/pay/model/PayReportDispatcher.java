/*
 * Carries out the coupon check by sending couponId and payType through
 * PayApiRequest.queryOrderStatus and passing the reply on to the caller's InnerCallback. The
 * anonymous DefaultResponseCallback sends onSuccess to handleSuccess, which calls
 * reportRequestInfo and then forwards the Integer with an empty message. Failures forward the code
 * with the Throwable's message. Each method first lets PatchProxy.proxy with the static
 * patchRedirect take over when it reports isSupported.
 */
package com.q1.sdk.pay.model;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.pay.contract.CouponContract;
import com.q1.sdk.pay.track.PayApiRequest;

public class PayReportDispatcher implements CouponContract.CouponModel {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * A null resultCallback only drops the outcome; reportRequestInfo still runs on success.
     */
    @Override
    public void checkCoupon(String couponId, String payType, final InnerCallback<Integer> resultCallback) {
        if (PatchProxy.proxy(new Object[]{couponId, payType, resultCallback}, this, patchRedirect, false, 111, new Class[]{String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // couponId and payType are passed as the query's two arguments. The callback's type
        // argument tells the parser to read the body as an Integer.
        PayApiRequest.getInstance().queryOrderStatus(couponId, payType, new DefaultResponseCallback<Integer>() {
            public static ChangeQuickRedirect patchRedirect;

            public void handleSuccess(Integer data) {
                if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 112, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // DefaultResponseCallback's success carries only data, so an empty message is
                // given both here and to the caller.
                reportRequestInfo(data, "");
                if (resultCallback != null) {
                    resultCallback.onSuccess(data, "");
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), error}, this, patchRedirect, false, 113, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (resultCallback != null) {
                    // msg comes from Throwable.getMessage(), which Java allows to be null, so
                    // callers must accept a null msg.
                    resultCallback.onFailure(code, error.getMessage());
                }
            }

            @Override
            public void onSuccess(Integer data) {
                if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 114, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(data);
            }
        });
    }
}
