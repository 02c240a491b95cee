/*
 * Keeps one process-wide cache of the current game role in a lazily created singleton. The cache
 * holds the server, the role, the levels, the in-game user id, two timestamps and whether the role
 * is logged in. saveGameInfo filters incoming events: for login, create or upgrade actions it
 * overwrites the whole role cache from the EventParams, and for selectServer it updates only the
 * server id. The other save overloads copy from a ReportBuilder or a GameData, saveServerInfo and
 * the setters patch single fields, and clearRoleData resets everything.
 */
package com.q1.sdk.common.report.data;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.EventParams;

import java.util.Arrays;

/**
 * @Description 游戏信息的管理类，缓存游戏信息
 */
public class GameDataManager {
    public static final String TAG = "GameDataManager.";

    /**
     * Action names, all in lower case, whose events replace the cached role; needSaveRoleInfo
     * matches against this list exactly.
     */
    public final String[] SAVE_FILTER_TYPE = new String[]{"login", "create", "upgrade"};

    public String serverName = "";//角色所在的 Server 名称

    public String roleId = "";//角色 ID

    public String roleName = "";//角色名称

    public int vipLevel;//VIP 等级

    public int serverId;//角色所在的 Server ID

    public String gameUserId = "";//角色游戏内 ID

    public int roleLevel;//等级

    public boolean mIsRoleLogin;//是否是角色登陆在游戏中的登录

    public long roleCreateTime;//角色创建时间戳

    public long roleLevelTime;//角色升级时间戳

    /**
     * Resets every cached role field and the login flag: numbers go to 0, strings go back to empty
     * rather than null, and the flag goes to false.
     */
    public void clearRoleData() {
        roleId = "";
        serverId = 0;
        serverName = "";
        roleName = "";
        roleLevel = 0;
        vipLevel = 0;
        gameUserId = "";
        mIsRoleLogin = false;

        roleCreateTime = 0;
        roleLevelTime = 0;
    }

    /**
     * The holder class is loaded, and INSTANCE created, only on the first call; the JVM's class
     * initialization makes that creation happen once.
     */
    public static GameDataManager getInstance() {
        return GameDataManagerHolder.INSTANCE;
    }

    /**
     * 静态内部类实现单例模式
     * 在第一次加载的时候实例化
     */
    public static class GameDataManagerHolder {
        public static final GameDataManager INSTANCE = new GameDataManager();
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public long getRoleLevelTime() {
        return roleLevelTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isRoleLogin() {
        return mIsRoleLogin;
    }

    /**
     * 是否需要保存上报游戏信息的方法
     */
    public boolean needSaveRoleInfo(String action) {
        // Null or empty returns false; otherwise the check is exact, case-sensitive membership in
        // SAVE_FILTER_TYPE. So "Login" fails here unless the caller lowercases it first, as
        // saveGameInfo does.
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        return Arrays.asList(SAVE_FILTER_TYPE).contains(action);
    }

    public void save(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "save() ReportBuilder is null");
            return;
        }
        // Overwrites all nine role fields, including with zero or null values, so a builder with
        // only roleId set clears the others; mIsRoleLogin is left unchanged.
        this.roleId = reportBuilder.roleId;
        this.serverId = reportBuilder.serverId;
        this.serverName = reportBuilder.serverName;
        this.roleName = reportBuilder.roleName;
        this.roleLevel = reportBuilder.roleLevel;
        this.vipLevel = reportBuilder.vipLevel;
        this.gameUserId = reportBuilder.gameUserId;

        this.roleCreateTime = reportBuilder.roleCreateTime;
        this.roleLevelTime = reportBuilder.roleLevelTime;
    }

    /**
     * 缓存用GameData存储游戏信息
     */
    @Deprecated
    public void save(GameData gameData) {
        if (gameData == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "save() GameData is null");
            return;
        }
        // Performs the same full overwrite as the ReportBuilder overload, so a GameData built
        // without roleName stores null here.
        this.roleId = gameData.getRoleId();
        this.serverId = gameData.getServerId();
        this.serverName = gameData.getServerName();
        this.roleName = gameData.getRoleName();
        this.roleLevel = gameData.getRoleLevel();
        this.vipLevel = gameData.getVipLevel();
        this.gameUserId = gameData.getGameUserId();

        this.roleCreateTime = gameData.getRoleCreateTime();
        this.roleLevelTime = gameData.getRoleLevelTime();
    }

    /**
     * 缓存用EventParams存储游戏信息
     */
    @Deprecated
    public void save(EventParams eventParams) {
        if (eventParams == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "save() EventParams is null");
            return;
        }
        // Values are copied unfiltered, unlike in GameData.event2GameData, so zeros and empty
        // strings from the event replace the cached data.
        this.roleId = eventParams.getRoleId();
        this.serverId = eventParams.getServerId();
        this.serverName = eventParams.getServerName();
        this.roleName = eventParams.getRoleName();
        this.roleLevel = eventParams.getRoleLevel();
        this.vipLevel = eventParams.getVipLevel();
        this.gameUserId = eventParams.getGameUserId();

        this.roleCreateTime = eventParams.getRoleCreateTime();
        this.roleLevelTime = eventParams.getRoleLevelTime();
    }

    /**
     * 保存游戏信息
     */
    public void saveGameInfo(EventParams eventParams) {
        if (eventParams == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "saveGameInfo() EventParams is null");
            return;
        }
        String eventName = eventParams.getAction();
        if (TextUtils.isEmpty(eventName)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "action is empty");
            return;
        }
        // The action is lowercased before the lookup, so "Login" and "UPGRADE" both trigger a full
        // save through the EventParams overload.
        if (getInstance().needSaveRoleInfo(eventName.toLowerCase())) {
            getInstance().save(eventParams);
        } else if (eventParams.equalsAction("selectServer")) {
            serverId = eventParams.getServerId();
        }
    }

    /**
     * @Description 缓存用户选择的serverId, ServerName信息
     */
    public void saveServerInfo(int serverId, String serverName) {
        // Both values are stored as given with no check, so 0 or null are cached directly.
        this.serverId = serverId;
        this.serverName = serverName;
    }


    /**
     * Each setter changes a single field and leaves the rest of the cache unchanged.
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleLogin(boolean roleLogin) {
        mIsRoleLogin = roleLogin;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }



}
