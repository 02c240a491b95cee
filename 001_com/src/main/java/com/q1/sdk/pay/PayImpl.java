/*
 * Starts a payment from the given parameters. Null parameters are reported to the game exception
 * listener as PAY_ERROR and nothing more happens. Otherwise the PaymentStarter use case is
 * obtained from CacheFactory and started with those parameters.
 */
package com.q1.sdk.pay;

import android.app.Activity;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.flow2.PaymentStarter;
import com.q1.sdk.plugin.interf.IPay;

public class PayImpl implements IPay {

    @Override
    public void pay(final Activity activity, final PayParams payParams) {
        if (payParams == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PAY_ERROR, "支付参数mParams为空");
        } else {
            // The start is wrapped in a Runnable and handed to the pool of type MAIN; payParams is
            // final so the anonymous Runnable can capture it.
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                public void run() {
                    ((PaymentStarter)CacheFactory.obtainUseCase(PaymentStarter.class)).start(payParams);
                }
            });
        }
    }
}
