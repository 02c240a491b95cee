/*
 * Picks the route once, at construction, from Q1MetaUtils.isBanShu(): PayFlowRoute when true,
 * otherwise CouponPayRoute; dispatch() forwards each call to it.
 */
package com.q1.sdk.pay.flow.route;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.utils.Q1MetaUtils;

public class PayRouter {

    public PayRoute route;

    public PayRouter() {
        if (Q1MetaUtils.isBanShu()) {
            route = new PayFlowRoute();
        } else {
            route = new CouponPayRoute();
        }
    }

    public void dispatch(PayParams params) {
        route.route(params);
    }
}
