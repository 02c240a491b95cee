/*
 * Groups enum-typed keys by topic (init, config, device, report, privacy, push, user, pay). Each
 * enum constant is a singleton, so keys from different enums never compare equal even when their
 * names match. Each enum also carries its own static ChangeQuickRedirect field.
 */
package com.q1.sdk.common.constants;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class BusForeverConstant {

    /**
     * Constant order sets ordinal() and the order of values(), so inserting a constant in the
     * middle shifts the ordinals of those after it.
     */
    public enum Init {
        appSettingFinish,
        agreePrivacy,
        initFinish;

        /**
         * This static field belongs to the enum type, not to each constant. It starts as null
         * until something assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum Config {
        /**
         * enviroment keeps its spelling as written; the enum name() returns exactly this
         * identifier.
         */
        radid, enviroment, rsid, updateDomain, onChangeEnvironment, onConfigState;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum Device {
        uuid;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum Report {
        thinkingInitSuc, checkEvent;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum Privacy {
        privacyState;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum PUSH {
        roleLogin;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * User has the most constants of these enums (eleven), each a separate key.
     */
    public enum User {
        showUpdatePassDialog, showVisitorFreeHintDialog, showPayAuthenticationDialog, showFloatBall,
        hideFloatBall, closeUserCenter, showRegulatoryView, doWXHandleIntent, doRefreshSession,
        closeWebFragment, onConfigurationChanged;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum Pay {
        doPayOrCancelPay, clearPayInfo, showCouponPay;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
