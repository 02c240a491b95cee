/*
 * Defines two pay-mode bit flags, 1 and 2, that can be OR-ed into one mask, plus two string keys.
 */
package com.q1.sdk.pay.ui2;

public class FreePayConstants {
    public static final int PAY_MODE_FREE = 1;
    public static final int PAY_MODE_FREE_BO = 1 << 1;

    public static final String FREE_URL_KEY = "q1_free_url";
    public static final String FREE_BO_KEY = "q1_free_bo";
}
