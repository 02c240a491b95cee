/*
 * Declares two enums of UI event names, one with a single countdown refresh event and one listing
 * payment UI updates; the constants carry no data, so any payload travels separately.
 */
package com.q1.sdk.pay.ui2;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class PayUiEvents {
    
    public static enum CountdownEvent {
        refreshForCountTimer;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
    
    public enum PayUiEvent {
        
        updateBestBalanceView, //设置可用余额抵扣最佳view效果

        updateBestCouponView,  //设置可用优惠券最佳view效果

        onOrderSuccess,        //订单支付成功

        showUseCoupon,

        showRecommendPay,

        isWeixinPayDefault,

        showBalanceRlView,

        updateUseCouponSucView,  //使用优惠券

        updateDiscountTipText;

        public static ChangeQuickRedirect changeQuickRedirect;

    }
    
}
