/*
 * Holds the details of one third-party SDK event, such as a login, register, payment or message
 * result, and flattens them into a key/value map for reporting. Callers set values on
 * ThirdReportParamsBuilder through chained setters. build() copies them into a new
 * ThirdReportParams, and toMap() reads them back through the getters into a fresh HashMap. The
 * fields are public, so a built object can still be changed directly. toMap, aThirdReportParams
 * and build each consult the patch proxy first and return its result instead of running their own
 * body when it reports support.
 */
package com.q1.sdk.common.report.data;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方上报参数
 */
public class ThirdReportParams {
    /**
     * A static hook shared by all instances and passed to each PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String msg;
    public String orderId;
    public String sdkOrderId;
    public String thirdAppId;
    /**
     * Stays 0 unless the builder's thirdAppLevel setter was called; toMap boxes it to an Integer.
     */
    public int thirdAppLevel;
    public String thirdAppName;
    public String thirdAppPayNum;
    public String thirdAppRandomPayNum;
    /**
     * Like thirdAppLoginSuccess, this is false when never set, so an unset flag and a reported
     * failure look the same in the map.
     */
    public boolean thirdAppRegisterSuccess;
    public String thirdAppRoleId;
    public String thirdAppRoleName;
    public String thirdAppSecret;
    public String thirdSdkName;
    public String userUniqueId;
    public boolean thirdAppLoginSuccess;

    public String getMsg() {
        return this.msg;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getSdkOrderId() {
        return this.sdkOrderId;
    }

    public String getThirdAppId() {
        return this.thirdAppId;
    }

    public int getThirdAppLevel() {
        return this.thirdAppLevel;
    }

    public String getThirdAppName() {
        return this.thirdAppName;
    }

    public String getThirdAppPayNum() {
        return this.thirdAppPayNum;
    }

    public String getThirdAppRandomPayNum() {
        return this.thirdAppRandomPayNum;
    }

    public String getThirdAppRoleId() {
        return this.thirdAppRoleId;
    }

    public String getThirdAppRoleName() {
        return this.thirdAppRoleName;
    }

    public String getThirdAppSecret() {
        return this.thirdAppSecret;
    }

    public String getThirdSdkName() {
        return this.thirdSdkName;
    }

    public String getUserUniqueId() {
        return this.userUniqueId;
    }

    public boolean isThirdAppLoginSuccess() {
        return this.thirdAppLoginSuccess;
    }

    public boolean isThirdAppRegisterSuccess() {
        return this.thirdAppRegisterSuccess;
    }

    /**
     * Gets its result by reading every field through its getter. Unset String fields become null
     * values, which HashMap accepts, and primitives are boxed. For example, a builder given only
     * thirdSdkName("x") and thirdAppLevel(3) yields "x" and 3 under those keys, false for both
     * success flags and null for the other eleven String entries.
     */
    public Map<String, Object> toMap() {
        // When a patch is active, isSupported is true and the patched result is returned, so none
        // of the puts below run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A new map is made on every call, so a caller can add or remove entries without touching
        // this object or earlier results.
        HashMap hashMap = new HashMap();
        hashMap.put(ActionConstants.Q1_THIRD_SDK_NAME, getThirdSdkName());
        hashMap.put(ActionConstants.Q1_THIRD_MSG, getMsg());
        hashMap.put(ActionConstants.Q1_THIRD_APP_ID, getThirdAppId());
        hashMap.put(ActionConstants.Q1_THIRD_APP_NANE, getThirdAppName());
        hashMap.put(ActionConstants.Q1_THIRD_APP_SECRET, getThirdAppSecret());
        hashMap.put(ActionConstants.Q1_THIRD_USERUNIQUEID, getUserUniqueId());
        hashMap.put(ActionConstants.Q1_THIRD_PAYNUM, getThirdAppPayNum());
        hashMap.put(ActionConstants.Q1_THIRD_RANDOM_PAYNUM, getThirdAppRandomPayNum());
        hashMap.put(ActionConstants.Q1_THIRD_ROLE_NAME, getThirdAppRoleName());
        hashMap.put(ActionConstants.Q1_THIRD_ROLE_ID, getThirdAppRoleId());
        // Booleans and the level are boxed explicitly because the map holds Objects.
        hashMap.put(ActionConstants.Q1_THIRD_LOGIN_SUCCESS, Boolean.valueOf(isThirdAppLoginSuccess()));
        hashMap.put(ActionConstants.Q1_THIRD_REGISTER_SUCCESS, Boolean.valueOf(isThirdAppRegisterSuccess()));
        hashMap.put(ActionConstants.Q1_THIRD_LOGIN_LEVEL, Integer.valueOf(getThirdAppLevel()));
        hashMap.put(ActionConstants.Q1_THIRD_ORDER_NO, getOrderId());
        hashMap.put(ActionConstants.Q1_THIRD_SDK_ORDER_NO, getSdkOrderId());
        return hashMap;
    }

    /**
     * A mutable builder whose fields start at Java defaults (null, 0, false). It mirrors the
     * fifteen fields of the outer class. A new field must be added here, in build() and in
     * toMap(), or it will silently never be reported.
     */
    public static final class ThirdReportParamsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String msg;
        public String orderId;
        public String sdkOrderId;
        public String thirdAppId;
        public int thirdAppLevel;
        public boolean thirdAppLoginSuccess;
        public String thirdAppName;
        public String thirdAppPayNum;
        public String thirdAppRandomPayNum;
        public boolean thirdAppRegisterSuccess;
        public String thirdAppRoleId;
        public String thirdAppRoleName;
        public String thirdAppSecret;
        public String thirdSdkName;
        public String userUniqueId;

        /**
         * Static factory with no patch target, so the proxy call passes null and marks the call
         * static. Unless patched, it returns a fresh builder with every field at its default.
         */
        public static ThirdReportParamsBuilder aThirdReportParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 779, new Class[0], ThirdReportParamsBuilder.class);
            return proxy.isSupported ? (ThirdReportParamsBuilder) proxy.result : new ThirdReportParamsBuilder();
        }

        /**
         * Each call makes a new ThirdReportParams and copies all fifteen fields. The builder can
         * be reused, and setter calls made after a build do not change objects already built.
         * Nothing is validated, so missing values pass through as defaults.
         */
        public ThirdReportParams build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 780, new Class[0], ThirdReportParams.class);
            if (proxy.isSupported) {
                return (ThirdReportParams) proxy.result;
            }
            // Relies on the implicit no-argument constructor; every field is assigned below, none
            // is left to the outer class.
            ThirdReportParams thirdReportParams = new ThirdReportParams();
            thirdReportParams.thirdAppName = this.thirdAppName;
            thirdReportParams.thirdAppSecret = this.thirdAppSecret;
            thirdReportParams.thirdAppRoleName = this.thirdAppRoleName;
            thirdReportParams.thirdAppRoleId = this.thirdAppRoleId;
            thirdReportParams.thirdSdkName = this.thirdSdkName;
            thirdReportParams.thirdAppLevel = this.thirdAppLevel;
            thirdReportParams.thirdAppId = this.thirdAppId;
            thirdReportParams.userUniqueId = this.userUniqueId;
            thirdReportParams.msg = this.msg;
            thirdReportParams.thirdAppPayNum = this.thirdAppPayNum;
            thirdReportParams.thirdAppRegisterSuccess = this.thirdAppRegisterSuccess;
            thirdReportParams.thirdAppRandomPayNum = this.thirdAppRandomPayNum;
            thirdReportParams.thirdAppLoginSuccess = this.thirdAppLoginSuccess;
            thirdReportParams.sdkOrderId = this.sdkOrderId;
            thirdReportParams.orderId = this.orderId;
            return thirdReportParams;
        }

        /**
         * Each setter stores its argument unchanged, null included, and returns this same builder
         * so calls can be chained; when a setter is called twice, the last value wins.
         */
        public ThirdReportParamsBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ThirdReportParamsBuilder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public ThirdReportParamsBuilder sdkOrderId(String sdkOrderId) {
            this.sdkOrderId = sdkOrderId;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppId(String thirdAppId) {
            this.thirdAppId = thirdAppId;
            return this;
        }

        /**
         * Accepts any int, negative included; no range is enforced before it reaches the map.
         */
        public ThirdReportParamsBuilder thirdAppLevel(int thirdAppLevel) {
            this.thirdAppLevel = thirdAppLevel;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppLoginSuccess(boolean thirdAppLoginSuccess) {
            this.thirdAppLoginSuccess = thirdAppLoginSuccess;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppName(String thirdAppName) {
            this.thirdAppName = thirdAppName;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppPayNum(String thirdAppPayNum) {
            this.thirdAppPayNum = thirdAppPayNum;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRandomPayNum(String thirdAppRandomPayNum) {
            this.thirdAppRandomPayNum = thirdAppRandomPayNum;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRegisterSuccess(boolean thirdAppRegisterSuccess) {
            this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRoleId(String thirdAppRoleId) {
            this.thirdAppRoleId = thirdAppRoleId;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRoleName(String thirdAppRoleName) {
            this.thirdAppRoleName = thirdAppRoleName;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppSecret(String thirdAppSecret) {
            this.thirdAppSecret = thirdAppSecret;
            return this;
        }

        public ThirdReportParamsBuilder thirdSdkName(String thirdSdkName) {
            this.thirdSdkName = thirdSdkName;
            return this;
        }

        public ThirdReportParamsBuilder userUniqueId(String userUniqueId) {
            this.userUniqueId = userUniqueId;
            return this;
        }
    }
}
