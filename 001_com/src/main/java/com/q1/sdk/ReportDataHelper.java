/*
 * Static entry points that turn game lifecycle calls (role creation, login, level and VIP changes,
 * renames, revenue, logout) and free-form profile, super-property and event calls into reports for
 * the ReportTarget.THINKING_GAME target. Data flows one way: overloads that take loose fields or
 * EventParams build a GameData, store it in the GameDataManager singleton, then hand it to
 * createRole(GameData) or roleLogin(GameData). Both of those first run loginInternal, which sets
 * the shared thinkingId account id, and only then send their event and user properties. levelUp,
 * vipLevelUp and updateName read the stored previous value before overwriting it, so the
 * GameDataManager record must have been filled by an earlier login or createRole for the "old"
 * values to be meaningful. Every public method except the trivial getters and deprecated init
 * first asks PatchProxy.proxy and returns early, or returns proxy.result, when the result reports
 * isSupported.
 */
package com.q1.sdk;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class keeps state only through thinkingId and the
 * GameDataManager, ReportManager and CacheFactory singletons it calls.
 */
public class ReportDataHelper {
    /**
     * Passed to every PatchProxy.proxy call; the object array and Class array given alongside it
     * always mirror the calling method's parameters in order.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by loginInternal and read by getThinkingAccountId; it stays empty until the
     * first login or createRole, and logout does not reset it.
     */
    public static String thinkingId = "";
    public static final String TAG = ReportDataHelper.class.getSimpleName();

    /**
     * Clears super properties on the game target only; nothing local is reset.
     */
    public static void clearSuperProperties() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).clearSuperProperties();
    }

    /**
     * Same as the ten-argument int overload with an empty loginId, which makes loginInternal fall
     * back to the generated account id.
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel,
                                  int vipLevel, int totalRevenue, int gameUserId, String mediaSource) {
        Object[] objArr = new Object[9];
        objArr[0] = Integer.valueOf(serverId);
        objArr[1] = serverName;
        objArr[2] = Integer.valueOf(roleId);
        objArr[3] = roleName;
        objArr[4] = Integer.valueOf(roleLevel);
        objArr[5] = Integer.valueOf(vipLevel);
        objArr[6] = Integer.valueOf(totalRevenue);
        objArr[7] = Integer.valueOf(gameUserId);
        objArr[8] = mediaSource;
        // If the proxy result is supported, the delegation below is skipped entirely, including
        // the save and all reporting.
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 42, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, mediaSource, "");
    }

    /**
     * Builds and saves a GameData from the loose fields, then runs the full createRole(GameData)
     * flow.
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel,
                                  int vipLevel, int totalRevenue, int gameUserId, String mediaSource,
                                  String loginId) {
        Object[] objArr = new Object[10];
        objArr[0] = Integer.valueOf(serverId);
        objArr[1] = serverName;
        objArr[2] = Integer.valueOf(roleId);
        objArr[3] = roleName;
        objArr[4] = Integer.valueOf(roleLevel);
        objArr[5] = Integer.valueOf(vipLevel);
        objArr[6] = Integer.valueOf(totalRevenue);
        objArr[7] = Integer.valueOf(gameUserId);
        objArr[8] = mediaSource;
        objArr[9] = loginId;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 44, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Numeric ids are stored as decimal strings, e.g. roleId 12345 becomes "12345";
        // createRole(GameData) parses it back with Long.parseLong, so it must stay a plain number.
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .serverName(serverName)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId(gameUserId + "")
                .loginId(loginId)
                .build();
        // loginInternal builds its fallback account id from GameDataManager's role id, not from
        // gameData, which is why the record is saved before createRole(gameData) runs.
        GameDataManager.getInstance().save(gameData);
        createRole(gameData);
    }

    /**
     * Overload for role ids that need a long; it delegates with an empty loginId like the int
     * form.
     */
    public static void createRole(
            int serverId, String serverName,
            long roleId, String roleName,
            int roleLevel, int vipLevel,
            int totalRevenue, int gameUserId,
            String mediaSource) {
        Object[] objArr = new Object[9];
        objArr[0] = Integer.valueOf(serverId);
        objArr[1] = serverName;
        objArr[2] = Long.valueOf(roleId);
        objArr[3] = roleName;
        objArr[4] = Integer.valueOf(roleLevel);
        objArr[5] = Integer.valueOf(vipLevel);
        objArr[6] = Integer.valueOf(totalRevenue);
        objArr[7] = Integer.valueOf(gameUserId);
        objArr[8] = mediaSource;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 43, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId,
                mediaSource, "");
    }


    /**
     * Identical to the int roleId variant except roleId is a long, so ids above Integer.MAX_VALUE
     * survive the string conversion intact.
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel,
                                  int vipLevel, int totalRevenue, int gameUserId, String mediaSource,
                                  String loginId) {
        Object[] objArr = new Object[10];
        objArr[0] = Integer.valueOf(serverId);
        objArr[1] = serverName;
        objArr[2] = Long.valueOf(roleId);
        objArr[3] = roleName;
        objArr[4] = Integer.valueOf(roleLevel);
        objArr[5] = Integer.valueOf(vipLevel);
        objArr[6] = Integer.valueOf(totalRevenue);
        objArr[7] = Integer.valueOf(gameUserId);
        objArr[8] = mediaSource;
        objArr[9] = loginId;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 45, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .serverName(serverName)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId(gameUserId + "")
                .loginId(loginId)
                .build();
        GameDataManager.getInstance().save(gameData);
        createRole(gameData);
    }

    /**
     * Order matters: loginInternal sets the account id first, so the create_role event and the
     * user properties that follow are sent after the game target has been given that id.
     */
    public static void createRole(GameData gameData) {
        int pid;
        if (PatchProxy.proxy(new Object[]{gameData}, null, changeQuickRedirect, true, 47, new Class[]{GameData.class}, Void.TYPE).isSupported) {
            return;
        }
        loginInternal(gameData);
        // create_time is stamped here at send time, not taken from gameData.
        ReportApi.action("create_role").params("create_time", TimeUtils.currentTime()).target(ReportTarget.THINKING_GAME).track();
        // An empty pid from the game config becomes 0; a non-empty value goes through
        // Integer.parseInt, which throws NumberFormatException if it is not an integer.
        if (TextUtils.isEmpty(CacheFactory.obtainRepository(GameConfigRepository.class).getPid())) {
            pid = 0;
        } else {
            pid = Integer.parseInt(CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        }
        // total_pay is added to, while every first_* property is set-once. Both batches go out in
        // one chain: userSetOnce() and then userAdd().
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", gameData.getTotalRevenue())
                .setUserSetOnce("first_pid", pid)
                .setUserSetOnce("first_server_id", gameData.getServerId())
                .setUserSetOnce("first_server_name", gameData.getServerName())
                .setUserSetOnce("first_role_id", Long.parseLong(gameData.getRoleId()))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", 100)
                .setUserSetOnce("first_user_id", TextUtils.isEmpty(gameData.getGameUserId()) ? 0L : Long.parseLong(gameData.getGameUserId()))
                .setUserSetOnce("first_user", UserData.getInstance().getUserIdOrEmpty())
                .setUserSetOnce("first_game_id", Q1Utils.getAppId())
                .setUserSetOnce("first_radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .setUserSetOnce("first_rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .addThinking(ReportTarget.THINKING_GAME).userSetOnce().userAdd();
    }

    /**
     * EventParams are converted by GameData.event2GameData and then follow the same
     * save-then-report path as the field-based overloads.
     */
    public static void createRole(EventParams eventParams) {
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 46, new Class[]{EventParams.class}, Void.TYPE).isSupported) {
            return;
        }
        GameData gameData = GameData.event2GameData(eventParams);
        GameDataManager.getInstance().save(gameData);
        createRole(gameData);
    }

    /**
     * Returns the game target's preset properties as a String, or the proxied result when that is
     * supported.
     */
    public static String getPresetProperties() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 66, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).getThinkingPresetProperties();
    }

    /**
     * Returns the cached id with no proxy check; it is "" before any login and keeps the last
     * value after logout.
     */
    public static String getThinkingAccountId() {
        return thinkingId;
    }

    /**
     * The distinct id comes from the reporting builder, not from thinkingId, so it can differ from
     * getThinkingAccountId.
     */
    public static String getThinkingDistinctId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).getThinkingDistinctId();
    }

    /**
     * Ignores both arguments and forwards an empty list to init(List), so this call always throws.
     */
    @Deprecated
    public static void init(String appId, String url) {
        init(new ArrayList());
    }

    @Deprecated
    public static void init(List<InitConfig> configs) {
        // Always throws; the message tells callers not to use this interface for initialization
        // and to set Q1_THINKING_APPID and Q1_THINKING_URL in AndroidManifest instead.
        throw new RuntimeException("请不要在使用这个接口进行初始化，请使用 AndroidManifest 配置Q1_THINKING_APPID和Q1_THINKING_URL");
    }

    /**
     * The previous level is read before setRoleLevel runs; reading after would report old_level
     * equal to current_level. Example: stored level 9, levelUp(10) sends old_level 9 and
     * current_level 10, sets latest_level 10, then stores 10.
     */
    public static void levelUp(int currentLevel) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(currentLevel)}, null, changeQuickRedirect, true, 52, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int roleLevel = GameDataManager.getInstance().getRoleLevel();
        ReportApi.action("levelup").params("old_level", Integer.valueOf(roleLevel)).params("current_level", Integer.valueOf(currentLevel)).target(ReportTarget.THINKING_GAME).track();
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_level", currentLevel).addThinking(ReportTarget.THINKING_GAME).userSet();
        GameDataManager.getInstance().setRoleLevel(currentLevel);
    }

    /**
     * Delegates with an empty loginId, so the account id is generated from app id, 100 and role
     * id.
     */
    public static void login(int gameUserId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(gameUserId), Integer.valueOf(roleId), roleName, Integer.valueOf(roleLevel), Integer.valueOf(vipLevel), Integer.valueOf(serverId)}, null, changeQuickRedirect, true, 35, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        login(gameUserId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }

    /**
     * Unlike createRole, no serverName or totalRevenue is set, and roleLogin sends no set-once or
     * total_pay properties.
     */
    public static void login(int gameUserId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId, String loginId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(gameUserId), Integer.valueOf(roleId), roleName, Integer.valueOf(roleLevel), Integer.valueOf(vipLevel), Integer.valueOf(serverId), loginId}, null, changeQuickRedirect, true, 37, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId(gameUserId + "").loginId(loginId).build();
        // Saved first for the same reason as in createRole: loginInternal's fallback reads the
        // role id from GameDataManager.
        GameDataManager.getInstance().save(gameData);
        roleLogin(gameData);
    }

    /**
     * Long roleId form of the six-argument login, delegating with an empty loginId.
     */
    public static void login(int gameUserId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(gameUserId), Long.valueOf(roleId), roleName, Integer.valueOf(roleLevel), Integer.valueOf(vipLevel), Integer.valueOf(serverId)}, null, changeQuickRedirect, true, 36, new Class[]{Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        login(gameUserId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }

    /**
     * Same flow as the int form; the long id becomes its decimal string, e.g. 9000000000L becomes
     * "9000000000".
     */
    public static void login(int gameUserId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId, String loginId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(gameUserId), Long.valueOf(roleId), roleName, Integer.valueOf(roleLevel), Integer.valueOf(vipLevel), Integer.valueOf(serverId), loginId}, null, changeQuickRedirect, true, 38, new Class[]{Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId(gameUserId + "").loginId(loginId)
                .build();
        GameDataManager.getInstance().save(gameData);
        roleLogin(gameData);
    }

    /**
     * EventParams path: convert, save, then roleLogin, mirroring createRole(EventParams).
     */
    public static void login(EventParams eventParams) {
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 39, new Class[]{EventParams.class}, Void.TYPE).isSupported) {
            return;
        }
        GameData gameData = GameData.event2GameData(eventParams);
        GameDataManager.getInstance().save(gameData);
        roleLogin(gameData);
    }

    /**
     * Public and called first by both createRole(GameData) and roleLogin. It picks the account id,
     * caches it in thinkingId, and logs the game target in with it.
     */
    public static void loginInternal(GameData gameData) {
        if (PatchProxy.proxy(new Object[]{gameData}, null, changeQuickRedirect, true, 41, new Class[]{GameData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty loginId is used verbatim. Otherwise the id is app id, the constant 100 and
        // the stored role id joined by underscores; for app id 2001 and role id 555 that gives
        // "2001_100_555".
        if (TextUtils.isEmpty(gameData.getLoginId())) {
            thinkingId = Q1MetaUtils.appId() + "_" + 100 + "_" + GameDataManager.getInstance().getRoleId();
        } else {
            thinkingId = gameData.getLoginId();
        }
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "loginInternal:" + thinkingId);
        // The login call always receives the freshly computed thinkingId, so each call replaces
        // the previous account id.
        ReportManager.getInstance().thinkingAttributesBuilder().setLoginData(thinkingId).addThinking(ReportTarget.THINKING_GAME).login();
    }

    /**
     * Sends the Q1_LOGOUT event, then logs the game target out; thinkingId and the GameDataManager
     * record are left as they are.
     */
    public static void logout() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ReportApi.action(ReportConstants.Q1_LOGOUT).target(ReportTarget.THINKING_GAME).track();
        ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).logout();
    }

    public static void profileAppend(String propertyName, String propertyValue) {
    }

    /**
     * Passes the name and value to the user-add path, the same mechanism createRole uses for
     * total_pay.
     */
    public static void profileIncrement(String propertyName, long propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, Long.valueOf(propertyValue)}, null, changeQuickRedirect, true, 54, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserAdd(propertyName, propertyValue).addThinking(ReportTarget.THINKING_GAME).userAdd();
    }

    /**
     * properties is handed over as a raw JSON string via setUserSetJson; this class does no
     * parsing or validation of it.
     */
    public static void profileSet(String properties) {
        if (PatchProxy.proxy(new Object[]{properties}, null, changeQuickRedirect, true, 59, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetJson(properties).addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    /**
     * The double, long, String and boolean profileSet overloads differ only in the value type
     * given to setUserSet.
     */
    public static void profileSet(String propertyName, double propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, Double.valueOf(propertyValue)}, null, changeQuickRedirect, true, 57, new Class[]{String.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet(propertyName, propertyValue).addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    public static void profileSet(String propertyName, long propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, Long.valueOf(propertyValue)}, null, changeQuickRedirect, true, 56, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet(propertyName, propertyValue).addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    public static void profileSet(String propertyName, String propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, propertyValue}, null, changeQuickRedirect, true, 55, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet(propertyName, propertyValue).addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    /**
     * For the proxy argument array the boolean is boxed as a Byte, 1 or 0, while the declared type
     * list still says Boolean.TYPE; the real value passes unchanged to setUserSet.
     */
    public static void profileSet(String propertyName, boolean propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, Byte.valueOf(propertyValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 58, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet(propertyName, propertyValue).addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    /**
     * Set-once counterpart of profileSet(String), taking a JSON string via setUserSetOnceJson.
     */
    public static void profileSetOnce(String properties) {
        if (PatchProxy.proxy(new Object[]{properties}, null, changeQuickRedirect, true, 60, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnceJson(properties).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
    }

    /**
     * The typed profileSetOnce overloads follow the same pattern as profileSet but end in
     * userSetOnce().
     */
    public static void profileSetOnce(String propertyName, double propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, Double.valueOf(propertyValue)}, null, changeQuickRedirect, true, 64, new Class[]{String.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnce(propertyName, propertyValue).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
    }

    public static void profileSetOnce(String propertyName, long propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, Long.valueOf(propertyValue)}, null, changeQuickRedirect, true, 62, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnce(propertyName, propertyValue).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
    }

    public static void profileSetOnce(String propertyName, String propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, propertyValue}, null, changeQuickRedirect, true, 61, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnce(propertyName, propertyValue).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
    }

    /**
     * Same Byte boxing of the boolean for the proxy array as in profileSet(String, boolean).
     */
    public static void profileSetOnce(String propertyName, boolean propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, Byte.valueOf(propertyValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 63, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnce(propertyName, propertyValue).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
    }

    /**
     * The JSON string goes to setSetSuperPropertiesJson unparsed; clearSuperProperties undoes this
     * on the same target.
     */
    public static void registerSuperProperties(String superProperties) {
        if (PatchProxy.proxy(new Object[]{superProperties}, null, changeQuickRedirect, true, 50, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setSetSuperPropertiesJson(superProperties).addThinking(ReportTarget.THINKING_GAME).setSuperProperties();
    }

    /**
     * Shared tail of every login overload: set the account id, track "login", then overwrite the
     * latest_* user properties with this role's values.
     */
    public static void roleLogin(GameData gameData) {
        if (PatchProxy.proxy(new Object[]{gameData}, null, changeQuickRedirect, true, 40, new Class[]{GameData.class}, Void.TYPE).isSupported) {
            return;
        }
        loginInternal(gameData);
        ReportApi.action("login").target(ReportTarget.THINKING_GAME).track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", gameData.getRoleName())
                .setUserSet("latest_level", gameData.getRoleLevel())
                .setUserSet("latest_vip_level", gameData.getVipLevel())
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .setUserSet("latest_server_id", gameData.getServerId())
                .addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    /**
     * Copies each top-level key of the JSON object into a map before tracking. Example:
     * {"a":1,"b":"x"} becomes a=1 and b="x". Nested objects are copied as JSONObject values, not
     * flattened.
     */
    public static void track(String event, String properties) {
        if (PatchProxy.proxy(new Object[]{event, properties}, null, changeQuickRedirect, true, 33, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            JSONObject json = new JSONObject(properties);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                hashMap.put(key, json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportApi.action(event).params(hashMap).target(ReportTarget.THINKING_GAME).track();
    }

    /**
     * The old name is read from GameDataManager before setRoleName stores the new one, so
     * old_role_name is whatever the last login, createRole or rename recorded.
     */
    public static void updateName(String roleName) {
        if (PatchProxy.proxy(new Object[]{roleName}, null, changeQuickRedirect, true, 49, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportApi.action("update_name").params("old_role_name", GameDataManager.getInstance().getRoleName()).params("new_role_name", roleName).target(ReportTarget.THINKING_GAME).track();
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_role_name", roleName).addThinking(ReportTarget.THINKING_GAME).userSet();
        GameDataManager.getInstance().setRoleName(roleName);
    }

    /**
     * Adds revenue to total_pay, so repeated calls accumulate rather than replace. Nothing is
     * stored in GameDataManager here.
     */
    public static void updateTotalRevenue(long revenue) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(revenue)}, null, changeQuickRedirect, true, 48, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager.getInstance().thinkingAttributesBuilder().setUserAdd("total_pay", revenue).addThinking(ReportTarget.THINKING_GAME).userAdd();
    }

    /**
     * Same read-old, report, then store order as levelUp. Example: stored VIP 2, vipLevelUp(3)
     * sends old_vip_level 2 and current_vip_level 3, then stores 3.
     */
    public static void vipLevelUp(int currentVipLevel) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(currentVipLevel)}, null, changeQuickRedirect, true, 53, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int vipLevel = GameDataManager.getInstance().getVipLevel();
        ReportApi.action("vip_levelup").params("old_vip_level", Integer.valueOf(vipLevel)).params("current_vip_level", Integer.valueOf(currentVipLevel)).target(ReportTarget.THINKING_GAME).track();
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_vip_level", currentVipLevel).addThinking(ReportTarget.THINKING_GAME).userSet();
        GameDataManager.getInstance().setVipLevel(currentVipLevel);
    }
}
