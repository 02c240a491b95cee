/*
 * Routes a payment to CouponPayActivity, started from the activity that ContextRepository
 * currently holds, with the given parameters.
 */
package com.q1.sdk.pay.flow.route;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.ui.CouponPayActivity;

public class CouponPayRoute implements PayRoute {

    @Override
    public void route(PayParams params) {
        CouponPayActivity.start(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), params);
    }
}
