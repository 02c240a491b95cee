/*
 * Chooses between coupon and balance deduction for a payment, and decides what happens when the
 * user backs out. getBestPayMode compares the first cached coupon's deduction with the first
 * cached balance rebate from PayRepository. handleCancel either dispatches a fixed result and
 * releases the UI, or reopens the coupon screen through launchCouponPay. launchCouponPay consumes
 * the pay params that PaymentStarter.start saved and clears them once the screen is started.
 */
package com.q1.sdk.pay.flow2;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.ui.type.PayChoice;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.callback.FreeResultDispatcher;
import com.q1.sdk.pay.ui.CouponPayActivity;

/**
 * @Description 代金券支付
 */


public class CouponPayHandler implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回抵用金额更多的支付方式
     */
    public PayChoice.BestChoice getBestPayMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 359, new Class[0], PayChoice.BestChoice.class);
        if (proxyResult.isSupported) {
            return (PayChoice.BestChoice) proxyResult.result;
        }
        PayChoice.BestChoice payWay = PayChoice.BestChoice.NONE;

        CouponListEntity firstCoupon =
                CacheFactory.obtainRepository(PayRepository.class).getFirstUseCoupon();

        BalanceResponse.BalanceData firstBalance =
                CacheFactory.obtainRepository(PayRepository.class).getFirstBalance();

        //依次获取抵用金额
        double useCoupon = 0;
        if (firstCoupon != null) {
            useCoupon = firstCoupon.getDeductionAmount();
        }

        double useBalance = 0;
        if (firstBalance != null) {
            useBalance = firstBalance.getUseRebate();
        }

        //比较抵用大小值
        if (useCoupon > useBalance) {
            //优惠券抵用更多
            payWay = PayChoice.BestChoice.COUPON_BEST;
        } else {
            //余额抵用更多
            payWay = PayChoice.BestChoice.BALANCE_BEST;

        }

        return payWay;
    }


    public void handleCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 360, new Class[0],
                void.class).isSupported) {
            return;
        }

        // A visitor pay setting of 3 ends the flow: a result with the fixed codes shown is
        // dispatched and UIManager.releaseALl is called. Any other value reopens the coupon pay
        // screen through the instance held by CacheFactory rather than through this one.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getVisitorPay() == 3) {
            FreeResultDispatcher.dispatchFreeResult2(1001, -101, "\u652f\u4ed8\u53d6\u6d88");
            UIManager.getInstance().releaseALl();
        } else {
            CacheFactory.obtainUseCase(CouponPayHandler.class).launchCouponPay();
        }
    }


    //跳转至 代金券支付界面
    public void launchCouponPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 361, new Class[0],
                void.class).isSupported) {
            return;
        }
        PayParams iPayParams =
                CacheFactory.obtainRepository(PayRepository.class).getFreeParams();
        // The params come from PaymentStarter.start, and null means none are pending, so nothing
        // opens. Because they are cleared after the activity starts, a second call without a new
        // start does nothing.
        if (iPayParams != null) {
            CouponPayActivity.start(
                    CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                    iPayParams);
            CacheFactory.obtainRepository(PayRepository.class).saveFreeParams(null);
        }
    }
}
