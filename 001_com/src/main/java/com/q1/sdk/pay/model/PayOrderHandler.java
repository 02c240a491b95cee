/*
 * Carries out the payment model by checking PayParams and the network, then forwarding order
 * creation, coupon list, coupon balance and marketing-consult requests to the PayApiRequest
 * singleton. Plain, coupon and balance orders share one createOrder call and differ only in the
 * coupon id, amount text and PayChoice.PayPriority added after the ten shared fields. Bad input is
 * either shown and reported as a ToastCode through showPayError or only logged, and in those cases
 * the caller's callback is not called. Coupon queries are wrapped in callbacks that report success
 * or failure under the tag from tagOf before passing the result on. Every method first lets
 * PatchProxy.proxy with the static patchRedirect take over, and skips its own body when the result
 * isSupported.
 */
package com.q1.sdk.pay.model;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.callback.FreeResultDispatcher;
import com.q1.sdk.pay.contract.PaymentContract;
import com.q1.sdk.pay.entity.AliPayTipsEntity;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.track.PayApiRequest;
import com.q1.sdk.pay.ui.type.PayChoice;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1Utils;

import java.math.BigDecimal;
import java.util.List;

public class PayOrderHandler implements PaymentContract.PaymentModel {
    /**
     * Static, so one value is consulted for every instance; each method passes it to
     * PatchProxy.proxy together with its arguments, parameter types and return type.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Tag for logs and reports, taken from Q1Object.Q1PayObject unless the proxy returns one.
     */
    private Q1Tag getTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 96, new Class[0], Q1Tag.class);
        return proxy.isSupported ? (Q1Tag) proxy.result : Q1Object.Q1PayObject.getTag();
    }

    /**
     * Static route to the private getTag; the anonymous callbacks pass PayOrderHandler.this so
     * their reports carry the same tag as this handler's logs.
     */
    public static Q1Tag tagOf(PayOrderHandler payOrderHandler) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payOrderHandler}, null, patchRedirect, true, 104, new Class[]{PayOrderHandler.class}, Q1Tag.class);
        if (proxy.isSupported) {
            return (Q1Tag) proxy.result;
        }
        return payOrderHandler.getTag();
    }

    /**
     * Builds a ToastCode from the BC source and payCode, shows it on the activity held by
     * ContextRepository, then reports that same code as a payError event.
     */
    private void showPayError(ToastCode.CodeDetailPay payCode, PayParams params) {
        if (PatchProxy.proxy(new Object[]{payCode, params}, this, patchRedirect, false, 102, new Class[]{ToastCode.CodeDetailPay.class, PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastCode toastCode = ToastCode.getPayCode(ToastCode.CodeFrom.BC, payCode);
        Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode);
        reportPayError(params, toastCode);
    }

    /**
     * The event code is toastCode.errorCode read with Integer.parseInt, so errorCode must be a
     * decimal integer string or a NumberFormatException reaches the caller.
     */
    private void reportPayError(PayParams params, ToastCode toastCode) {
        if (PatchProxy.proxy(new Object[]{params, toastCode}, this, patchRedirect, false, 103, new Class[]{PayParams.class, ToastCode.class}, Void.TYPE).isSupported) {
            return;
        }
        FreeResultDispatcher.reportPayEvent("payError", Integer.parseInt(toastCode.errorCode), toastCode.errorMsg, params);
    }

    /**
     * Queries the coupon balance of the given type for UserData's current user. When
     * getNetworkStatus returns false, no request is sent and resultCallback is never called.
     */
    @Override
    public void fetchCouponBalance(int type, final InnerCallback<BalanceResponse> resultCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), resultCallback}, this, patchRedirect, false, 97, new Class[]{Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC)) {
            PayApiRequest.getInstance().queryCouponBalance(UserData.getInstance().getUserId(), type, new InnerCallback<BalanceResponse>() {
                public static ChangeQuickRedirect patchRedirect;

                // Reached through onSuccess below; reports with code 0 and then forwards. The
                // report is sent even when resultCallback is null, so the null check guards only
                // the forward.
                public void handleSuccess(BalanceResponse response, String msg) {
                    if (PatchProxy.proxy(new Object[]{response, msg}, this, patchRedirect, false, 108, new Class[]{BalanceResponse.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Q1Logger.report(ReportConstants.REQUEST_QUERY_BALANCE_SUC, ReportUtils.getPropertiesMap(msg, 0), PayOrderHandler.tagOf(PayOrderHandler.this));
                    if (resultCallback != null) {
                        resultCallback.onSuccess(response, msg);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, patchRedirect, false, 109, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Failure is reported with the server's code and message first, and the caller
                    // then gets that same pair.
                    Q1Logger.report(ReportConstants.REQUEST_QUERY_BALANCE_FAILED, ReportUtils.getPropertiesMap(msg, code), PayOrderHandler.tagOf(PayOrderHandler.this));
                    if (resultCallback != null) {
                        resultCallback.onFailure(code, msg);
                    }
                }

                @Override
                public void onSuccess(BalanceResponse balanceResponse, String msg) {
                    if (PatchProxy.proxy(new Object[]{balanceResponse, msg}, this, patchRedirect, false, 110, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleSuccess(balanceResponse, msg);
                }
            });
        }
    }

    /**
     * Creates a plain order with no coupon or balance. Checks run in order: null params shows
     * BC_PARAM_01 and logs, no network only reports the network ToastCode, and otherwise callback
     * is handed to createOrder. In both failing branches callback is never called.
     */
    @Override
    public void requestOrder(String payType, PayParams params, DefaultResponseCallback<OrderEntity> callback) {
        if (PatchProxy.proxy(new Object[]{payType, params, callback}, this, patchRedirect, false, 100, new Class[]{String.class, PayParams.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            showPayError(ToastCode.CodeDetailPay.BC_PARAM_01, params);
            Q1LogUtils.e(getTag(), " order(), params is null.");
        } else if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC)) {
            // reportPayError is called directly, so the toast that showPayError would show is
            // skipped here.
            reportPayError(params, ToastCode.getNetworkCode(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC));
        } else {
            // createOrder takes these strings by position, so swapping any two still compiles but
            // sends the wrong field.
            PayApiRequest.getInstance().createOrder(payType, params.serverId, params.roleId, params.userId, params.money, params.orderItem, params.orderNo, params.orderSign, params.developerPayload, params.notifyurl, callback);
        }
    }

    /**
     * Fetches the coupons usable for this payment. Null params is only logged, with no toast or
     * payError report as in the order methods, and with no network nothing is sent; in both cases
     * resultCallback is not called.
     */
    @Override
    public void fetchCouponList(String paySign, PayParams params, final InnerCallback<List<CouponListEntity>> resultCallback) {
        if (PatchProxy.proxy(new Object[]{paySign, params, resultCallback}, this, patchRedirect, false, 95, new Class[]{String.class, PayParams.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            Q1LogUtils.e(getTag(), "getMCouponList, params is null.");
        } else if (NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC)) {
            long userId = Q1Utils.stringTransitionLong(params.userId);
            long roleId = Q1Utils.stringTransitionLong(params.roleId);
            // money is scaled by 100, e.g. "6" becomes 600 and "6.5" becomes 650. Values that are
            // not numbers, finer than a cent or too large for an int are only logged.
            int money;
            try {
                money = new BigDecimal(params.money).movePointRight(2).intValueExact();
            } catch (NumberFormatException | ArithmeticException e) {
                Q1LogUtils.e(getTag(), "getMCouponList, invalid money: " + params.money);
                // Returning here skips the request, so resultCallback gets neither success nor
                // failure.
                return;
            }
            // Sends the converted ids, the money in hundredths and paySign as given.
            PayApiRequest.getInstance().queryCouponList(userId, roleId, money, paySign, new InnerCallback<List<CouponListEntity>>() {
                public static ChangeQuickRedirect patchRedirect;

                // Same pattern as the balance callback: report with code 0, then forward entities
                // exactly as received.
                public void handleSuccess(List<CouponListEntity> entities, String msg) {
                    if (PatchProxy.proxy(new Object[]{entities, msg}, this, patchRedirect, false, 105, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Q1Logger.report(ReportConstants.REQUEST_QUERY_COUPONS_SUC, ReportUtils.getPropertiesMap(msg, 0), PayOrderHandler.tagOf(PayOrderHandler.this));
                    if (resultCallback != null) {
                        resultCallback.onSuccess(entities, msg);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, patchRedirect, false, 106, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reported under the coupon-failure constant with errorCode and errorMsg, then
                    // passed to the caller unchanged.
                    Q1Logger.report(ReportConstants.REQUEST_QUERY_COUPONS_FAILED, ReportUtils.getPropertiesMap(errorMsg, errorCode), PayOrderHandler.tagOf(PayOrderHandler.this));
                    if (resultCallback != null) {
                        resultCallback.onFailure(errorCode, errorMsg);
                    }
                }

                @Override
                public void onSuccess(List<CouponListEntity> entities, String msg) {
                    if (PatchProxy.proxy(new Object[]{entities, msg}, this, patchRedirect, false, 107, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleSuccess(entities, msg);
                }
            });
        }
    }

    /**
     * Creates an order partly paid by a coupon. params is checked before useCoupon, so a call with
     * both null shows only BC_PARAM_04. Unlike requestOrder, a failed network check reports no
     * payError here and callback is not called.
     */
    @Override
    public void requestOrderWithCoupon(String payType, PayParams params, CouponListEntity useCoupon, DefaultResponseCallback<OrderEntity> callback) {
        if (PatchProxy.proxy(new Object[]{payType, params, useCoupon, callback}, this, patchRedirect, false, 98, new Class[]{String.class, PayParams.class, CouponListEntity.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            showPayError(ToastCode.CodeDetailPay.BC_PARAM_04, params);
            Q1LogUtils.e(getTag(), " doCouponOrder(), params is null.");
        } else if (useCoupon == null) {
            showPayError(ToastCode.CodeDetailPay.BC_PARAM_05, params);
            Q1LogUtils.e(getTag(), " doCouponOrder(), useCoupon is null.");
        } else if (NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC)) {
            // After the ten shared fields come the coupon id, the deduction amount turned into
            // text by String.valueOf, and COUPON_PAY.
            PayApiRequest.getInstance().createOrder(payType, params.serverId, params.roleId, params.userId, params.money, params.orderItem, params.orderNo, params.orderSign, params.developerPayload, params.notifyurl, useCoupon.getCouponID(), String.valueOf(useCoupon.getDeductionAmount()), PayChoice.PayPriority.COUPON_PAY, callback);
        }
    }

    /**
     * Creates an order paid from balance, with payNum as the amount. Null params shows
     * BC_PARAM_02, then a null or empty payNum (TextUtils.isEmpty) shows BC_PARAM_03; with no
     * network nothing is sent or reported.
     */
    @Override
    public void requestOrderWithPayNum(String payType, PayParams params, String payNum, DefaultResponseCallback<OrderEntity> callback) {
        if (PatchProxy.proxy(new Object[]{payType, params, payNum, callback}, this, patchRedirect, false, 99, new Class[]{String.class, PayParams.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            showPayError(ToastCode.CodeDetailPay.BC_PARAM_02, params);
            Q1LogUtils.e(getTag(), " doBalanceOrder(), params is null.");
        } else if (TextUtils.isEmpty(payNum)) {
            showPayError(ToastCode.CodeDetailPay.BC_PARAM_03, params);
            Q1LogUtils.e(getTag(), " doBalanceOrder(), rebate is empty.");
        } else if (NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.PAY, ToastCode.CodeFrom.BC)) {
            // -1 takes the coupon-id position that requestOrderWithCoupon fills with
            // getCouponID(), and payNum takes the place of the deduction text, marked BALANCE_PAY.
            PayApiRequest.getInstance().createOrder(payType, params.serverId, params.roleId, params.userId, params.money, params.orderItem, params.orderNo, params.orderSign, params.developerPayload, params.notifyurl, -1, payNum, PayChoice.PayPriority.BALANCE_PAY, callback);
        }
    }

    /**
     * Goes straight to consultMarketing with no null or network check, so nothing here stops a
     * request when offline or when arguments are null.
     */
    @Override
    public void fetchMarketingConsult(String paySign, String userId, String orderId, DefaultResponseCallback<Response<AliPayTipsEntity>> callback) {
        if (PatchProxy.proxy(new Object[]{paySign, userId, orderId, callback}, this, patchRedirect, false, 101, new Class[]{String.class, String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PayApiRequest.getInstance().consultMarketing(paySign, userId, orderId, callback);
    }
}
