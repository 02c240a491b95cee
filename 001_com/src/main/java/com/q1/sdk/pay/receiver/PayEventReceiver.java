/*
 * Wires three LiveDataBus channels to pay logic when the module starts. showCouponPay launches
 * coupon pay. doPayOrCancelPay calls handleCancel. clearPayInfo wipes PayRepository's session
 * state through onDestroy. Every observer ignores the event payload. observeForever is not bound
 * to a lifecycle, so each call to onInit adds another set of observers and each event would then
 * run once per registration.
 */
package com.q1.sdk.pay.receiver;

import androidx.lifecycle.Observer;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.receiver.IModuleReceiver;
import com.q1.sdk.pay.flow2.CouponPayHandler;
import com.q1.sdk.pay.repository.PayRepository;

public class PayEventReceiver implements IModuleReceiver {
    @Override
    public void onInit() {
        LiveDataBus.get().with(BusForeverConstant.Pay.showCouponPay)
                .observeForever(new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        // The handler is fetched from CacheFactory on every event instead of being
                        // held in a field.
                        CacheFactory.obtainUseCase(CouponPayHandler.class).launchCouponPay();
                    }
                });
        LiveDataBus.get().with(BusForeverConstant.Pay.doPayOrCancelPay)
                .observeForever(new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        CacheFactory.obtainUseCase(CouponPayHandler.class).handleCancel();
                    }
                });
        LiveDataBus.get().with(BusForeverConstant.Pay.clearPayInfo)
                .observeForever(new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        CacheFactory.obtainRepository(PayRepository.class).onDestroy();
                    }
                });
    }
}
