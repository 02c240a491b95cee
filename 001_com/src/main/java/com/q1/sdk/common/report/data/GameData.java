/*
 * Holds one snapshot of a game role's data (server, role, levels, revenue and two timestamps) for
 * reporting. Instances are made through GameDataBuilder. event2GameData copies from an EventParams
 * only the values that are positive or non-empty and leaves the rest at the builder's defaults.
 * The getters are what GameDataManager.save(GameData) reads from.
 */
package com.q1.sdk.common.report.data;

import android.text.TextUtils;

import com.q1.sdk.entity.EventParams;

public class GameData {
    //角色所在的 Server ID
    public int serverId;
    //角色所在的 Server 名称
    public String serverName = "";
    //角色 ID
    public String roleId = "";
    //角色名称
    public String roleName = "";
    //等级
    public int roleLevel;
    //VIP 等级
    public int vipLevel;
    //角色游戏内 ID
    public String gameUserId = "";
    //本次上报参数特有标志位
    public String loginId = "";
    //充值总额
    public int totalRevenue;

    /**
     * Stays 0 unless a positive value is given; event2GameData skips zero or negative timestamps.
     */
    public long roleCreateTime;

    public long roleLevelTime;


    public String getGameUserId() {
        return gameUserId;
    }

    public String getLoginId() {
        return loginId;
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

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * Each number is copied only when above zero, and each string only when non-empty;
     * TextUtils.isEmpty treats null as empty. For example, serverId 0 and roleName "" are both
     * skipped, so the result has serverId 0 and roleName null, because the builder's string fields
     * start as null. eventParams is dereferenced with no check, so it must not be null.
     */
    public static GameData event2GameData(EventParams eventParams) {
        GameDataBuilder gameDataBuilder = GameDataBuilder.aGameData();
        if (eventParams.getServerId() > 0) {
            gameDataBuilder.serverId(eventParams.getServerId());
        }
        if (!TextUtils.isEmpty(eventParams.getServerName())) {
            gameDataBuilder.serverName(eventParams.getServerName());
        }
        if (!TextUtils.isEmpty(eventParams.getRoleId())) {
            gameDataBuilder.roleId(eventParams.getRoleId());
        }
        if (!TextUtils.isEmpty(eventParams.getRoleName())) {
            gameDataBuilder.roleName(eventParams.getRoleName());
        }
        if (eventParams.getRoleLevel() > 0) {
            gameDataBuilder.roleLevel(eventParams.getRoleLevel());
        }
        if (eventParams.getVipLevel() > 0) {
            gameDataBuilder.vipLevel(eventParams.getVipLevel());
        }
        if (eventParams.getTotalRevenue() > 0) {
            gameDataBuilder.totalRevenue(eventParams.getTotalRevenue());
        }
        if (!TextUtils.isEmpty(eventParams.getGameUserId())) {
            gameDataBuilder.gameUserId(eventParams.getGameUserId());
        }
        if (!TextUtils.isEmpty(eventParams.getLoginId())) {
            gameDataBuilder.loginId(eventParams.getLoginId());
        }
        if (eventParams.getRoleCreateTime() > 0) {
            gameDataBuilder.roleCreateTime(eventParams.getRoleCreateTime());
        }
        if (eventParams.getRoleLevelTime() > 0) {
            gameDataBuilder.roleLevelTime(eventParams.getRoleLevelTime());
        }
        return gameDataBuilder.build();
    }

    /**
     * Fields start at Java defaults, 0 for numbers and null for strings, unlike GameData's
     * empty-string initializers.
     */
    public static final class GameDataBuilder {
        public int serverId;
        public String serverName;
        public String roleId;
        public String roleName;
        public int roleLevel;
        public int vipLevel;
        public String gameUserId;
        public String loginId;
        public int totalRevenue;
        public long roleCreateTime;
        public long roleLevelTime;

        public static GameDataBuilder aGameData() {
            return new GameDataBuilder();
        }

        /**
         * Copies every builder field onto the new GameData, including null strings. So a GameData
         * built without roleId ends up with roleId null rather than the empty string its
         * declaration gives.
         */
        public GameData build() {
            GameData gameData = new GameData();
            gameData.loginId = this.loginId;
            gameData.totalRevenue = this.totalRevenue;
            gameData.serverName = this.serverName;
            gameData.roleId = this.roleId;
            gameData.roleLevel = this.roleLevel;
            gameData.gameUserId = this.gameUserId;
            gameData.roleName = this.roleName;
            gameData.vipLevel = this.vipLevel;
            gameData.serverId = this.serverId;
            gameData.roleCreateTime = this.roleCreateTime;
            gameData.roleLevelTime = this.roleLevelTime;
            return gameData;
        }

        public GameDataBuilder gameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }

        public GameDataBuilder loginId(String loginId) {
            this.loginId = loginId;
            return this;
        }

        public GameDataBuilder roleCreateTime(long roleCreateTime) {
            this.roleCreateTime = roleCreateTime;
            return this;
        }

        public GameDataBuilder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public GameDataBuilder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public GameDataBuilder roleLevelTime(long roleLevelTime) {
            this.roleLevelTime = roleLevelTime;
            return this;
        }

        public GameDataBuilder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public GameDataBuilder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public GameDataBuilder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public GameDataBuilder totalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
            return this;
        }

        public GameDataBuilder vipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }
    }
}
