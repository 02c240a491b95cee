/*
 * Sends game and SDK analytics events through ReportApi and keeps Thinking user properties in step
 * with the player's role state. trackPresetEvent is the main entry point. It maps the event name
 * to a PresetEvent and, for events in SAVE_FILTER_TYPE, checks and saves the server and role data.
 * It then sends the generic event to the targets chosen by getReportTarget and hands off to a
 * per-event handler that sends game-side events and property updates. Two pieces of state are
 * shared: the static gameThinkingId, set by loginInternal and read by handleThinkingProperties,
 * and GameDataManager, whose previous level, VIP level and name each handler reads before
 * overwriting them.
 */
package com.q1.sdk.common.report.export;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.NumericUtils;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏内上报
 */
public class GameReportApi {
    /**启动事件上报**/
    public static void trackStartEvent(String apiName, HashMap<String, Object> params, HashMap<String, Object> extra) {
        // Sends to THINKING_SDK and BC_START; the three plain track methods here differ only in
        // the targets they pass.
        ReportApi.action(apiName).params(params).ext(extra).target(ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();
    }

    /**sdk内部上报**/
    public static void trackUserEvent(String apiName, HashMap<String, Object> params, HashMap<String, Object> extra) {
        ReportApi.action(apiName).params(params).ext(extra).target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER).track();
    }

    /**游戏内上报**/
    public static void trackThinkingEvent(String apiName, HashMap<String, Object> params, HashMap<String, Object> extra) {
        ReportApi.action(apiName).params(params).ext(extra).target(ReportTarget.THINKING_GAME).track();
    }

    /**预置事件上报**/
    public static void trackPresetEvent(String apiName, ReportBuilder reportBuilder) {
        Q1LogUtils.i(getTag(), "Q1SDK-GameReportApi trackPresetEvent:: " + apiName);
        // Reports the empty name without returning. A null name still fails the lookup below,
        // because equals(null) is false, so the call ends at the null check that follows.
        if (TextUtils.isEmpty(apiName)) Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "上报事件为空");

        Q1PlatformEnum.PresetEvent presetEvent = getPresetEvent(apiName);
        if (presetEvent == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, apiName + "上报自定义事件，请使用自定义上报方法（区分冰川和数数）");
            return;
        }
        // Returns false only when the event needs role data and the builder is null; in that case
        // nothing is sent at all.
        if (!checkParamValid(presetEvent, reportBuilder)) return;

        ReportTarget[] target = getReportTarget(presetEvent);
        // The extras come from the builder's extraMaps, or are null when no builder is given.
        HashMap extra = reportBuilder == null ? null : reportBuilder.extraMaps;
        // getReportTarget returns null for VIP level-up, name update and total revenue, so those
        // events skip the generic event and only go through their handler below.
        if (target != null) ReportApi.action(apiName).ext(extra).target(target).track();

        // The generic event has already been sent. For events in SAVE_FILTER_TYPE, checkParamValid
        // has also already called GameDataManager.save with the builder before any handler runs.
        switch (presetEvent) {
            case trackCreateRole:
                trackCreateRole(reportBuilder);
                break;
            case trackRoleLogin:
                trackRoleLogin(reportBuilder);
                break;
            case trackRoleLogout:
                trackRoleLogout();
                break;
            case trackLevelUp:
                trackLevelUp(reportBuilder);
                break;
            case trackVipLevelUp:
                trackVipLevelUp(reportBuilder);
                break;
            case updateName:
                updateName(reportBuilder);
                break;
            case updateTotalRevenue:
                if (reportBuilder == null) {
                    Q1LogUtils.e(getTag(), "updateTotalRevenue reportBuilder为空");
                    return;
                }
                // Adds totalRevenue to the total_pay user property as an increment, not a
                // replacement, on the game target only.
                ReportManager.getInstance().thinkingAttributesBuilder().setUserAdd("total_pay", reportBuilder.totalRevenue).addThinking(ReportTarget.THINKING_GAME).userAdd();
                break;
            default:
                break;

        }
    }
    //根据事件名查找预置事件
    public static Q1PlatformEnum.PresetEvent getPresetEvent(String apiName) {
        // Linear scan that matches on each constant's event field, not its enum name, and returns
        // the first match or null.
        Q1PlatformEnum.PresetEvent[] values = Q1PlatformEnum.PresetEvent.values();
        for (Q1PlatformEnum.PresetEvent value : values) {
            if (value.event.equals(apiName)) return value;
        }
        return null;
    }

    //数数用户属性操作
    public static String handleThinkingProperties(String type, String value) {
        Q1PlatformEnum.ProfileType profileType = getProfileType(type);
        if (profileType == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.ReportModule.Thinking, "未知上报属性type：" + type);
            // An unrecognised type is reported and answered with an empty string.
            return "";
        }
        // Only the getter branches fill this value; the set, increment and clear branches forward
        // the JSON string and return an empty string.
        String thinkingInfo = "";
        switch (profileType) {
            case setProfileSet://setProfileSet
                ReportManager.getInstance().thinkingAttributesBuilder().setUserSetJson(value).addThinking(ReportTarget.THINKING_GAME).userSet();
                break;
            case setProfileIncrement://setProfileIncrement
                ReportManager.getInstance().thinkingAttributesBuilder().setUserAddJson(value).addThinking(ReportTarget.THINKING_GAME).userAdd();
                break;
            case setProfileSetOnce://setProfileSetOnce
                ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnceJson(value).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
                break;
            case setSuperProperties://setSuperProperties
                ReportManager.getInstance().thinkingAttributesBuilder().setSetSuperPropertiesJson(value).addThinking(ReportTarget.THINKING_GAME).setSuperProperties();
                break;
            case setClearSuperProperties://clearSuperProperties
                ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).clearSuperProperties();
                break;
            case getThinkingDistinctId://getThinKingId
                thinkingInfo = ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).getThinkingDistinctId();
                break;
            case getThinkingAccountId://getThinKing ACCOUNT Id
                // Returns the cached account id, which stays an empty string until loginInternal
                // has run in this process.
                thinkingInfo = gameThinkingId;
                break;
            case getPresetProperties://预置属性
                thinkingInfo = ReportManager.getInstance().thinkingAttributesBuilder()
                        .addThinking(ReportTarget.THINKING_GAME)
                        .getThinkingPresetProperties();
                break;
            default:
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.ReportModule.Thinking, "未知上报属性type：" + type);

        }
        return thinkingInfo;
    }

    /**
     * Matches the constant's enum name exactly, case-sensitively. Unlike getPresetEvent, this
     * looks at name(), not an event field; a null or unknown type gives null.
     */
    public static Q1PlatformEnum.ProfileType getProfileType(String type) {
        Q1PlatformEnum.ProfileType[] values = Q1PlatformEnum.ProfileType.values();
        for (Q1PlatformEnum.ProfileType value : values) {
            if (value.name().equals(type)) return value;
        }
        return null;
    }

    //需要校验并保存区服、角色信息的事件
    public static final List<Q1PlatformEnum.PresetEvent> SAVE_FILTER_TYPE = Arrays.asList(Q1PlatformEnum.PresetEvent.trackSelectServer,
            Q1PlatformEnum.PresetEvent.trackRoleLogin,
            Q1PlatformEnum.PresetEvent.trackCreateRole,
            Q1PlatformEnum.PresetEvent.trackLevelUp
    );

    public static boolean checkParamValid(Q1PlatformEnum.PresetEvent event, ReportBuilder reportBuilder) {
        // Events outside SAVE_FILTER_TYPE pass straight through, with no checks and no save to
        // GameDataManager.
        if (!SAVE_FILTER_TYPE.contains(event)) return true;
        if (reportBuilder == null) {
            Q1ExceptionManager.getInstance()
                    .getExceptionListener()
                    .onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + event + "需要包含区服、角色信息等信息");
            return false;
        }
        // trackSelectServer needs only a positive serverId. The other filtered events also need a
        // non-empty serverName, roleId and roleName. A failed check only raises a developer
        // exception: the builder is still saved and true is returned, so the event is still
        // reported.
        if (Q1PlatformEnum.PresetEvent.trackSelectServer.equals(event)) {
            if (reportBuilder.serverId <= 0)
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + event + "需要包含服务器（没有服务器ID，默认填1）");
        } else {
            if (reportBuilder.serverId <= 0 ||
                    TextUtils.isEmpty(reportBuilder.serverName) ||
                    TextUtils.isEmpty(reportBuilder.roleId) ||
                    TextUtils.isEmpty(reportBuilder.roleName))
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + event + "需要包含区服、角色信息等信息");
        }
        // Saving happens for every filtered event with a non-null builder, whether or not the
        // field checks passed.
        GameDataManager.getInstance().save(reportBuilder);
        return true;
    }

    public static Q1Tag getTag(){
        return Q1Object.Q1ReportObject.getTag();
    }


    /**
     * Update-phase events, which getReportTarget sends to BC_START rather than BC_USER.
     */
    public static final List<Q1PlatformEnum.PresetEvent> PresetStartEvent =
            Arrays.asList(
                    Q1PlatformEnum.PresetEvent.trackUpdateBegin,
                    Q1PlatformEnum.PresetEvent.trackUpdateEnd,
                    Q1PlatformEnum.PresetEvent.trackUpdateError);
    //只在游戏内单独上报的事件
    public static final List<Q1PlatformEnum.PresetEvent> PresetThinkingEvent =
            Arrays.asList(
            Q1PlatformEnum.PresetEvent.trackVipLevelUp,
            Q1PlatformEnum.PresetEvent.updateName,
            Q1PlatformEnum.PresetEvent.updateTotalRevenue);

    public static ReportTarget[] getReportTarget(Q1PlatformEnum.PresetEvent event) {
        // In-game-only events get no SDK or BC targets at all.
        if(PresetThinkingEvent.contains(event))return null;
        // Always two entries, with THINKING_SDK first. For example, trackUpdateBegin gives
        // [THINKING_SDK, BC_START], and trackRoleLogin gives [THINKING_SDK, BC_USER].
        ReportTarget[] reportTargets = new ReportTarget[2];
        reportTargets[0] = ReportTarget.THINKING_SDK;
        if (PresetStartEvent.contains(event)) {
            reportTargets[1] = ReportTarget.BC_START;
        } else {
            reportTargets[1] = ReportTarget.BC_USER;
        }
        return reportTargets;
    }


    public static void loginInternal(String loginId) {
        if (TextUtils.isEmpty(loginId)) {
            // With no loginId, the id is built from the app id, the literal "_100_" and the saved
            // role id. For example, app id 123 and role id 456 give "123_100_456". The saved role
            // id comes from GameDataManager, which checkParamValid fills first for create-role and
            // role-login events.
            gameThinkingId = Q1MetaUtils.appId() + "_100" + "_" + GameDataManager.getInstance().getRoleId();
        } else {
            gameThinkingId = loginId;
        }
        Q1LogUtils.d(getTag(), "loginInternal:" + gameThinkingId);
        // The id is cached in gameThinkingId before the login call, so getThinkingAccountId
        // returns the same value afterwards.
        ReportManager.getInstance().thinkingAttributesBuilder().setLoginData(gameThinkingId).addThinking(ReportTarget.THINKING_GAME).login();
    }

    //创建角色
    public static void trackCreateRole(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackCreateRole reportBuilder为空");
            return;
        }
        // Login runs first, so the account id is set before the create_role event and the property
        // updates are sent.
        loginInternal(reportBuilder.loginId);
        ReportApi.action("create_role").params("create_time", TimeUtils.currentTime()).target(ReportTarget.THINKING_GAME).track();
        // One builder carries both kinds of update: total_pay as an increment, and the first_*
        // fields as set-once values. userSetOnce and userAdd are then both called on it.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd("total_pay",reportBuilder.totalRevenue)
                .setUserSetOnce("first_pid", TextUtils.isEmpty(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()) ? 0 : Integer.parseInt(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()))
                .setUserSetOnce("first_server_id", reportBuilder.serverId)
                .setUserSetOnce("first_server_name", reportBuilder.serverName)
                .setUserSetOnce("first_role_id", NumericUtils.parseLong(reportBuilder.roleId, 0))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", 100)
                .setUserSetOnce("first_user_id", NumericUtils.parseLong(reportBuilder.gameUserId, 0))
                .setUserSetOnce("first_user", UserData.getInstance().getUserIdOrEmpty())
                .setUserSetOnce("first_game_id", Q1Utils.getAppId())
                .setUserSetOnce("first_radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .setUserSetOnce("first_rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce()
                .userAdd();
    }
    //角色退出
    public static void trackRoleLogout() {
        // The logout event is tracked on the game target before logout() is called on the builder.
        ReportApi.action(ReportConstants.Q1_LOGOUT).target(ReportTarget.THINKING_GAME).track();
        ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).logout();
    }
    //角色登录
    public static void trackRoleLogin(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackRoleLogin reportBuilder为空");
            return;
        }
        // Same login step as for role creation. A role that logs in again with an empty loginId
        // gets the fallback id built from its saved role id.
        loginInternal(reportBuilder.loginId);
        ReportApi.action("login").target(ReportTarget.THINKING_GAME).track();
        // Every latest_* value is overwritten with userSet on each login, unlike the set-once
        // first_* values written at creation.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", reportBuilder.roleName)
                .setUserSet("latest_level", reportBuilder.roleLevel)
                .setUserSet("latest_vip_level", reportBuilder.vipLevel)
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid())
                .setUserSet("latest_server_id", reportBuilder.serverId)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }
    //角色升级
    public static void trackLevelUp(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackLevelUp reportBuilder为空");
            return;
        }
        // The previous level is read before setRoleLevel on the last line replaces it. For
        // example, a stored 9 and a builder level of 10 report old_level 9 and current_level 10,
        // and the stored value then becomes 10.
        int oldLevel = GameDataManager.getInstance().getRoleLevel();
        ReportApi.action("levelup")
                .params("old_level", oldLevel)
                .params("current_level", reportBuilder.roleLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_level", reportBuilder.roleLevel).addThinking(ReportTarget.THINKING_GAME).userSet();
        GameDataManager.getInstance().setRoleLevel(reportBuilder.roleLevel);

    }
    //VIP升级
    public static void trackVipLevelUp(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackVipLevelUp reportBuilder为空");
            return;
        }
        // This event is not in SAVE_FILTER_TYPE, so nothing was saved earlier. The stored VIP
        // level is still the previous one: for example, stored 2 and builder 3 report 2 to 3, and
        // the stored value then becomes 3.
        int oldLevel = GameDataManager.getInstance().getVipLevel();
        ReportApi.action("vip_levelup")
                .params("old_vip_level", oldLevel)
                .params("current_vip_level", reportBuilder.vipLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_vip_level", reportBuilder.vipLevel).addThinking(ReportTarget.THINKING_GAME).userSet();
        GameDataManager.getInstance().setVipLevel(reportBuilder.vipLevel);
    }
    //更新昵称
    public static void updateName(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "updateName reportBuilder为空");
            return;
        }
        // The old name is read from GameDataManager before setRoleName below overwrites it.
        // Calling these in the other order would report the new name as both old and new.
        ReportApi.action("update_name").params("old_role_name", GameDataManager.getInstance().getRoleName()).params("new_role_name", reportBuilder.roleName).target(ReportTarget.THINKING_GAME).track();
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_role_name", reportBuilder.roleName).addThinking(ReportTarget.THINKING_GAME).userSet();
        GameDataManager.getInstance().setRoleName(reportBuilder.roleName);
    }

    //数数账号id
    public static String gameThinkingId = "";

}
