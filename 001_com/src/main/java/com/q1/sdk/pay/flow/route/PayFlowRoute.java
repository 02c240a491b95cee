/*
 * Routes a payment straight into PayFlow's order-and-retry flow.
 */
package com.q1.sdk.pay.flow.route;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.flow.PayFlow;

public class PayFlowRoute implements PayRoute {

    @Override
    public void route(PayParams params) {
        PayFlow.start(params);
    }
}
