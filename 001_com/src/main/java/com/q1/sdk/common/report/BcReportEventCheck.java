/*
 * Validates report requests and reacts to some of them before they are sent. checkEvent handles
 * offline and logout by reporting online time and clearing cached role data, then posts every
 * non-null request on the event bus. checkParams runs the user, server and role checks in that
 * order. Each check appends a note to a shared StringBuilder when a required id is missing. If any
 * note was added, a reportError event carrying all the notes is tracked. Action names in the
 * checks are matched case-insensitively through getReportInfoIsNull.
 */
package com.q1.sdk.common.report;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.usecase.OnlineTimeUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Arrays;
import java.util.Map;

/**
 * All members are static, and the only field is the patch redirect.
 */
public class BcReportEventCheck {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 检查消息类别
     *
     * @param reportParams 消息参数包
     */
    public static void checkEvent(ReportRequest reportParams) {
        if (!PatchProxy.proxy(new Object[]{reportParams}, null, changeQuickRedirect, true, 666, new Class[]{ReportRequest.class}, Void.TYPE).isSupported) {
            if (reportParams == null) {
                Q1LogUtils.e(Q1Tag.Q1_REPORT, "checkParams reportBusData is nell");
                return;
            }
            // A String switch compares with exact equals, so only lowercase offline and logout
            // match here, unlike the case-insensitive checks in checkParams.
            switch (reportParams.getAction()) {
                case "offline":
                case "logout":
                    CacheFactory.obtainUseCase(OnlineTimeUseCase.class).reportOnlineTimeInternal();
                    GameDataManager.getInstance().clearRoleData();
                    break;
            }
            // The request is posted after the offline/logout handling, whatever its action.
            LiveDataBus.get().with(BusForeverConstant.Report.checkEvent, ReportRequest.class).setValue(reportParams);
        }
    }
    
    /**
     * 检查事件参数
     *
     * @param reportParams 消息参数包
     */
    public static void checkParams(ReportRequest reportParams) {
        if (!PatchProxy.proxy(new Object[]{reportParams}, null, changeQuickRedirect, true, 661, new Class[]{ReportRequest.class}, Void.TYPE).isSupported) {
            if (reportParams == null) {
                Q1LogUtils.e(Q1Tag.Q1_REPORT, "checkParams reportBusData is nell");
                return;
            }
            String action = reportParams.getAction();
            Map<String, Object> params = reportParams.getParamsMaps();
            // This is a shared accumulator: each failed check appends action + 缺失 + field with no
            // separator, so a login missing both user and role yields login缺失userIdlogin缺失roleId.
            StringBuilder msg = new StringBuilder();
            checkUserId(action, params, msg);
            checkServerId(action, params, msg);
            checkRoleId(action, params, msg);
            // Only non-empty text triggers the error report, so a request that passes every check
            // produces no event.
            if (!TextUtils.isEmpty(msg.toString())) {
                // The concatenated notes go under ext key msg, and the error is sent to both
                // BC_USER and THINKING_SDK.
                ReportApi.action("reportError").ext("msg", msg.toString())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .track();
            }
        }
    }
    
    /**
     * 检测角色事件
     *
     * @param action 事件类型
     * @param params 参数集合
     * @param msg    msg
     */
    public static void checkRoleId(String action, Map<String, Object> params, StringBuilder msg) {
        if (!PatchProxy.proxy(new Object[]{action, params, msg}, null, changeQuickRedirect, true, 662, new Class[]{String.class, Map.class, StringBuilder.class}, Void.TYPE).isSupported) {
            // Role checks cover in-game actions only; sdkRegister, sdkLogin, realNameBegin,
            // userLogin and selectServer are not role-checked.
            if (getReportInfoIsNull(action, "payBegin") ||
                    getReportInfoIsNull(action, "create") ||
                    getReportInfoIsNull(action, "login") ||
                    getReportInfoIsNull(action, "loginError") ||
                    getReportInfoIsNull(action, "logout") ||
                    getReportInfoIsNull(action, "offline") ||
                    getReportInfoIsNull(action, "upgrade") ||
                    getReportInfoIsNull(action, "payEnd") ||
                    getReportInfoIsNull(action, "payError") ||
                    getReportInfoIsNull(action, "payCancel") ||
                    getReportInfoIsNull(action, "selectActor")) {
                Object roleId = params.get(ActionConstants.ACTOR_ID);
                // A missing key or a non-String roleId skips the check entirely, so only an
                // explicitly empty string can be flagged.
                if (roleId instanceof String) {
                    if (TextUtils.isEmpty((String) roleId)) {
                        // The cached role id is a fallback: an empty param is flagged only when
                        // the cache is empty too. Unlike the other checks, nothing is logged here.
                        if (TextUtils.isEmpty(GameDataManager.getInstance().getRoleId())) {
                            msg.append(action).append("缺失").append("roleId");
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 检测服务器事件
     *
     * @param action 事件类型
     * @param params 参数集合
     * @param msg    msg
     */
    public static void checkServerId(String action, Map<String, Object> params, StringBuilder msg) {
        if (!PatchProxy.proxy(new Object[]{action, params, msg}, null, changeQuickRedirect, true, 663, new Class[]{String.class, Map.class, StringBuilder.class}, Void.TYPE).isSupported) {
            // Only selectServer is server-checked.
            if (getReportInfoIsNull(action, "selectServer")) {
                Object serverId = params.get(ActionConstants.SERVER_ID);
                // Only an Integer is checked; a Long, a String or a missing key goes to the type
                // log and adds no note.
                if (serverId instanceof Integer) {
                    // The check flags only when both the param and the cached server id are zero
                    // or below; e.g. param 0 with cache 12 passes, but param 0 with cache 0 fails.
                    if ((int)serverId <= 0 && GameDataManager.getInstance().getServerId() <= 0) {
                        msg.append(action).append("缺失").append("serverId");
                        Q1LogUtils.e(Q1Tag.Q1_REPORT, action + "-> checkServerId 参数不完整" + "; params = " + Arrays.toString(params.entrySet().toArray()));
                    }
                } else {
                    Q1LogUtils.e(Q1Tag.Q1_REPORT, action + "-> checkUserId server 不属于 Integer");
                }
            }
        }
    }
    
    /**
     * 检测用户事件
     *
     * @param action 事件类型
     * @param params 参数集合
     */
    public static void checkUserId(String action, Map<String, Object> params, StringBuilder msg) {
        if (!PatchProxy.proxy(new Object[]{action, params, msg}, null, changeQuickRedirect, true, 664, new Class[]{String.class, Map.class, StringBuilder.class}, Void.TYPE).isSupported) {
            // User checks cover all the role-check actions plus the earlier SDK steps sdkRegister,
            // sdkLogin, realNameBegin and userLogin.
            if (getReportInfoIsNull(action, "sdkRegister") ||
                    getReportInfoIsNull(action, "sdkLogin") ||
                    getReportInfoIsNull(action, "realNameBegin") ||
                    getReportInfoIsNull(action, "userLogin") ||
                    getReportInfoIsNull(action, "payBegin") ||
                    getReportInfoIsNull(action, "create") ||
                    getReportInfoIsNull(action, "login") ||
                    getReportInfoIsNull(action, "loginError") ||
                    getReportInfoIsNull(action, "logout") ||
                    getReportInfoIsNull(action, "offline") ||
                    getReportInfoIsNull(action, "upgrade") ||
                    getReportInfoIsNull(action, "payEnd") ||
                    getReportInfoIsNull(action, "payError") ||
                    getReportInfoIsNull(action, "payCancel") ||
                    getReportInfoIsNull(action, "selectActor")) {
                Object user = params.get(ActionConstants.USER);
                // Only a non-empty String user returns early; an empty string, null or a
                // non-String value falls through to the note.
                if (user instanceof String) {
                    if (!TextUtils.isEmpty((String) user)) {
                        return;
                    }
                } else {
                    // A missing key also lands here, because null fails instanceof; after this log
                    // it still gets the incomplete-params log and the note.
                    Q1LogUtils.e(Q1Tag.Q1_REPORT, action + "-> checkUserId user 不属于String");
                }
                Q1LogUtils.e(Q1Tag.Q1_REPORT, action + "-> checkUserId 参数不完整" + "; params = " + Arrays.toString(params.entrySet().toArray()));
                // Unlike the role and server checks, the user id has no cached fallback.
                msg.append(action).append("缺失").append("userId");
            }
        }
    }
    
    /**
     * 判断事件是否正确
     *
     * @param action  action
     * @param type type
     * @return do
     */
    public static boolean getReportInfoIsNull(String action, String type) {
        PatchProxyResult proxy0 = PatchProxy.proxy(new Object[]{action, type}, null, changeQuickRedirect, true, 665, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy0.isSupported) {
            return (boolean)proxy0.result;
        }
        // A null or empty value on either side never matches.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(type)) {
            return false;
        }
        // The match is case-insensitive, e.g. action LOGIN matches type login.
        return action.toLowerCase().equals(type.toLowerCase());
    }
}
