/*
 * Lists the event names reported by third-party SDKs and by this SDK, with each constant holding
 * its wire name in eventName; contains tests whether a given string is one of those names. Several
 * names come from ActionConstants rather than literals, so their exact text is defined there.
 */
package com.q1.sdk.common.report.constants;

import android.text.TextUtils;

import com.q1.sdk.common.constants.ActionConstants;

/**
 * @Description 第三方SDK提供的行为事件
 */

public enum SDKActionList {

    /******************************** 以下为第三方和SDK都有的事件 ***************************************/


    OPEN_SDK("openSdk"),
    OPEN_SDK_ERROR("openSdkError"),
    AD_CHECK("adCheck"),
    CREATE("onCreate"),
    START("onStart"),
    RESUME("onResume"),
    PAUSE("onPause"),
    PRIVACY_AGREE("privacyAgree"),
    PRIVACY_NOT_AGREE("privacyNotAgree"),
    Q1_GET_CONFIG_SUC("getConfigSuc"),
    INIT_THINKING_DATA("initThinkingData"),
    Q1_THIRD_INIT_FAILED(ActionConstants.Q1_THIRD_INIT_FAILED),
    Q1_THIRD_INIT_SUC(ActionConstants.Q1_THIRD_INIT_SUC),


    /**************************** 以下为SDK和非Q1关键埋点事件****************************************/

    REPORT_ERROR("reportError"),
    SDK_LOGIN("sdkLogin"),
    SDK_LOGIN_ERROR("sdkLoginError"),
    SIMULATOR_LOGIN_ERROR("simulatorLoginError"),
    PAY_BEGIN("payBegin"),
    PAY_END("payEnd"),
    ONLINE_TIME("onlineTime"),
    PAY_CANCEL("payCancel"),
    PAY_ERROR("payError"),
    SDK_REGISTER("sdkRegister"),
    REAL_NAME_BEGIN("realNameBegin"),

    /******************************* 以下为第三方关键埋点事件 ***********************************/


    Q1_THIRD_REGISTER(ActionConstants.Q1_THIRD_REGISTER),
    Q1_THIRD_LOGIN(ActionConstants.Q1_THIRD_LOGIN),
    Q1_THIRD_CREATE_ROLE(ActionConstants.Q1_THIRD_CREATE_ROLE),
    Q1_THIRD_LEVEL_UP(ActionConstants.Q1_THIRD_LEVEL_UP),
    Q1_THIRD_PURCHASE(ActionConstants.Q1_THIRD_PURCHASE),
    Q1_THIRD_USER_UNIQUE_ID(ActionConstants.Q1_THIRD_USER_UNIQUE_ID),



    APP_LET_LOGIN("appletLogin"),
    FEEDBACK_RESULT("feedbackResult"),
    ;

    /**
     * Public and not final, so it can be reassigned at runtime, which would change what contains
     * matches.
     */
    public String eventName;

    SDKActionList(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Scans every constant and compares eventName with equals, so the match is exact and
     * case-sensitive: "onResume" matches RESUME, but "onresume" does not. Null or empty input
     * returns false before the loop starts.
     */
    public static boolean contains(String event) {
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        SDKActionList[] actionLists = values();
        for (SDKActionList first : actionLists) {
            if (first.eventName.equals(event)) {
                return true;
            }
        }
        return false;
    }
}
