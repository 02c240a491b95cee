/*
 * Callback with no arguments that only signals a payment finished.
 */
package com.q1.sdk.pay.callback2;

public interface PayCompleteListener {
    void onPayComplete();
}
