/*
 * Callback for the pay flow: the payment outcome with its PayEntity, a close notice, and the
 * success-flagged results of balance and coupon queries.
 */
package com.q1.sdk.pay.callback2;

import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;

public interface PayResultListener {
    /**
     * 支付结果回调
     */
    void onPayResult(boolean success, PayEntity data);

    void onPayClosed();

    void onBalanceResult(boolean success, BalanceResponse.BalanceData entity);

    void onCouponResult(boolean success, CouponListEntity response);
}
