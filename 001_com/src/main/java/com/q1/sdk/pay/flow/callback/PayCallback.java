/*
 * Declares the single hook through which a payment flow is started with its parameters.
 */
package com.q1.sdk.pay.flow.callback;

import com.q1.sdk.entity.PayParams;

public interface PayCallback {
    void start(PayParams payParams);
}
