/*
 * Builds report payload maps and sends user-property updates. getPropertiesMap packs a message and
 * result code through ParamsHelper. userSet and profileSet each take ReportManager's
 * thinking-attributes builder, set either one key/value pair or a JSON string, target THINKING_SDK
 * and finish with userSet.
 */
package com.q1.sdk.common.report;

import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.helper.ParamsHelper;

import java.util.Map;

/**
 * 上报 data 生成助手
 */
public class ReportHelper {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 属性集合（登录或者充值等事件发生时附带的参数）
     *
     * @param msg         msg
     * @param result_code result_code
     * @return 属性集合
     */
    public static Map<String, Object> getPropertiesMap(String msg, int result_code) {
        // result_code is autoboxed into the Object array handed to PatchProxy.
        PatchProxyResult proxy0 = PatchProxy.proxy(new Object[]{msg, result_code}, null, changeQuickRedirect, true, 668, new Class[]{String.class, int.class}, Map.class);
        if (proxy0.isSupported) {
            return (Map<String, Object>)proxy0.result;
        }
        // For example, ("ok", 0) maps the ReportConstants.MSG key to "ok" and result_code to the
        // Integer 0.
        return ParamsHelper.createParams().
                put(ReportConstants.MSG, msg).
                put("result_code", result_code).build();
    }
    
    /**
     * user_setting
     *
     * @param key
     * @param value
     */
    public static void userSet(String key, Object value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 669, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            // Only THINKING_SDK is targeted here, unlike the reportError event in
            // BcReportEventCheck, which also targets BC_USER.
            ReportManager.getInstance().
                    thinkingAttributesBuilder().
                    setUserSet(key, value).
                    addThinking(ReportTarget.THINKING_SDK).
                    userSet();
        }
    }
    
    /**
     * user_setting
     *
     * @param userSetJson
     */
    public static void profileSet(String userSetJson) {
        if (!PatchProxy.proxy(new Object[]{userSetJson}, null, changeQuickRedirect, true, 670, new Class[]{String.class}, Void.TYPE).isSupported) {
            // This follows the same chain as userSet, but the properties arrive as a pre-built
            // JSON string, and the final call is also userSet.
            ReportManager.getInstance().
                    thinkingAttributesBuilder().
                    setUserSetJson(userSetJson).
                    addThinking(ReportTarget.THINKING_SDK).
                    userSet();
        }
    }
}
