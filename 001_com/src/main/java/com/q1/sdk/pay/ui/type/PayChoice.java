/*
 * Groups four small enums; PayPriority and ListPosition carry an explicit int value, while
 * PayMethod and BestChoice have only their names and ordinals.
 */
package com.q1.sdk.pay.ui.type;

import com.q1.meituan.robust.ChangeQuickRedirect;

public interface PayChoice {

    enum PayPriority {
        /**
         * The stored value differs from the ordinal for NONE: -1 here, ordinal 2, so persist or
         * compare getValue rather than ordinal().
         */
        COUPON_PAY(0),
        BALANCE_PAY(1),
        NONE(-1)
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        public int value;
        PayPriority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    enum PayMethod {
        COUPON,
        BALANCE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    enum ListPosition {
        FIRST(0),
        UNDER(-1)
        ;
        public static ChangeQuickRedirect changeQuickRedirect;
        public final int value;

        ListPosition(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //是否是 可用优惠券 / 帐户余额，最好的实惠
    enum BestChoice {
        COUPON_BEST,
        BALANCE_BEST,
        NONE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
