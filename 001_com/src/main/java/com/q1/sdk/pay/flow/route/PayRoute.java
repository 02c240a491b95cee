package com.q1.sdk.pay.flow.route;

import com.q1.sdk.entity.PayParams;

/**
 * 支付路由
 */
public interface PayRoute {

    /**
     * 跳转
     */
    void route(PayParams params);
}
