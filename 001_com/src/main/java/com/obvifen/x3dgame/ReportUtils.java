package com.obvifen.x3dgame;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.entity.EventParams;

/**
 * Static wrappers that pack event fields into EventParams and pass them to the matching
 * Q1PlatformSDK tracking call. Nothing is validated or stored here, so callers must supply
 * already-parsed ids and levels.
 */
public class ReportUtils {


    /**
     * 游戏应使用该接口来统计创建角色事件,一个角色只需上报一次。
     * @param serverId
     * @param serverName
     * @param userId
     * @param roleId
     * @param roleName
     * @param level
     */
    public static void trackCreateRole(int serverId, String serverName, String userId, String roleId, String roleName,int level){
        EventParams eventParams = new EventParams.Builder().userId(userId).roleId(roleId)
                .serverId(serverId).serverName(serverName).roleName(roleName).roleLevel(level).build();
        Q1PlatformSDK.trackCreateRole(eventParams);
    }

    /**
     * 游戏应使用该接口来统计玩家升级事件
     * @param serverId
     * @param serverName
     * @param userId
     * @param roleId
     * @param roleName
     * @param level
     */
    public static void trackLevelUp(int serverId, String serverName, String userId, String roleId, String roleName,int level){
        EventParams eventParams = new EventParams.Builder().serverId(serverId).serverName(serverName)
                .userId(userId).roleId(roleId).roleName(roleName).roleLevel(level).build();
        Q1PlatformSDK.trackLevelUp(eventParams);
    }

    /**
     * 游戏应使用该接口来统计开始登入游戏事件,需要在整个登录过程的开始时调用，如在玩家选择完具体的登录方式之前调用(包括游客登录)
     * @param userId
     * @param serverId
     * @param serverName
     */
    public static void trackLoginBegin(String userId,int serverId, String serverName){
        EventParams eventParams = new EventParams.Builder().userId(userId).serverId(serverId)
                .serverName(serverName).build();
        Q1PlatformSDK.trackLoginBegin(eventParams);
    }

    /**
     * 游戏应使用该接口来统计玩家离线事件
     * @param serverId
     * @param serverName
     * @param userId
     * @param roleId
     * @param roleName
     * @param level
     */
    public static void trackOffline(int serverId, String serverName, String userId, String roleId, String roleName,int level){
        // Sent as a generic user event tagged with action "offline" rather than through a
        // dedicated tracking call.
        EventParams eventParams = new EventParams.Builder().action("offline").serverId(serverId).serverName(serverName)
                .userId(userId).roleId(roleId).roleName(roleName).roleLevel(level).build();
        Q1PlatformSDK.trackUserEvent(eventParams);
    }

    /**
     * 游戏应使用该接口来统计角色登录事件,用于统计游戏登陆UID对应的角色
     * @param serverId
     * @param serverName
     * @param userId
     * @param roleId
     * @param roleName
     * @param level
     */
    public static void trackRoleLogin(int serverId, String serverName, String userId, String roleId, String roleName,int level){
        EventParams eventParams = new EventParams.Builder().userId(userId).roleId(roleId)
                .serverId(serverId).serverName(serverName).roleName(roleName).roleLevel(level).build();
        Q1PlatformSDK.trackRoleLogin(eventParams);
    }

    /**
     * 游戏应使用该接口来统计角色登录失败事件,用于统计游戏角色登录失败
     * @param serverId
     * @param serverName
     * @param userId
     * @param roleId
     * @param roleName
     * @param level
     * @param msg
     */
    public static void trackRoleLoginError(int serverId, String serverName, String userId, String roleId, String roleName,int level,String msg){
        EventParams eventParams = new EventParams.Builder().serverId(serverId).serverName(serverName)
                .userId(userId).roleId(roleId).roleName(roleName).roleLevel(level).extra("msg=" + msg).build();
        Q1PlatformSDK.trackRoleLoginError(eventParams);
    }

    /**
     * 游戏应使用该接口来统计角色登出事件,用于统计游戏角色退出
     * @param serverId
     * @param serverName
     * @param userId
     * @param roleId
     * @param roleName
     * @param level
     */
    public static void trackRoleLogout(int serverId, String serverName, String userId, String roleId, String roleName,int level){
        EventParams eventParams = new EventParams.Builder().serverId(serverId).serverName(serverName)
                .userId(userId).roleId(roleId).roleName(roleName).roleLevel(level).build();
        Q1PlatformSDK.trackRoleLogout(eventParams);
    }

    /**
     * 游戏应使用该接口来统计所有的事件信息
     * @param serverId
     * @param serverName
     * @param userId
     * @param roleId
     * @param roleName
     * @param level
     * @param action
     * @param extra
     */
    public static void trackUserEvent(int serverId, String serverName, String userId, String roleId, String roleName,int level,String action, String extra){
        EventParams eventParams = new EventParams.Builder().userId(userId).roleId(roleId)
                .serverId(serverId).serverName(serverName).roleName(roleName).action(action).extra(extra).roleLevel(level).build();
        Q1PlatformSDK.trackUserEvent(eventParams);
    }

    /**
     * 游戏应使用该接口来统计玩家选服事件,用于统计角色的选择服务器信息
     * @param serverId
     * @param serverName
     * @param userId
     */
    public static void trackSelectServer(int serverId, String serverName, String userId){
        EventParams eventParams = new EventParams.Builder().userId(userId)
                .serverId(serverId).serverName(serverName).build();
        Q1PlatformSDK.trackSelectServer(eventParams);
    }

    /**
     * 游戏应使用该接口来统计用户登录事件,用于统计游戏登陆账号信息
     * @param userId
     */
    public static void trackUserLogin(String userId){
        EventParams eventParams = new EventParams.Builder().userId(userId).build();
        Q1PlatformSDK.trackUserLogin(eventParams);
    }

    /**
     * 游戏应使用该接口来统计用户登录失败事件,用于统计游戏用户登录失败
     * @param userId
     * @param msg
     */
    public static void trackUserLoginError(String userId,String msg){
        // Same extra format as role login errors: "msg=" followed by the SDK message. userId may
        // be "" when no login has succeeded yet.
        EventParams eventParams = new EventParams.Builder().userId(userId).extra("msg=" + msg).build();
        Q1PlatformSDK.trackUserLoginError(eventParams);
    }

    /**
     * 游戏应使用该接口来统计启动事件,需要在需要游戏启动时调用，如在splash界面开启时手动触发
     * @param action
     * @param extra
     */
    public static void trackStartEvent(String action, String extra){
        EventParams eventParams = new EventParams.Builder().action(action).extra(extra).build();
        Q1PlatformSDK.trackStartEvent(eventParams);
    }

    /**
     * 游戏应使用该接口开始更新
     */
    public static void trackUpdateBegin(){
        // Passes an empty string as the SDK argument; the begin and end calls carry no detail.
        Q1PlatformSDK.trackUpdateBegin("");
    }

    /**
     * 游戏应使用该接口完成更新
     */
    public static void trackUpdateEnd(){
        Q1PlatformSDK.trackUpdateEnd("");
    }

    /**
     * 游戏应使用该接口来统计游戏更新失败
     */
    public static void trackUpdateError(String msg){
        Q1PlatformSDK.trackUpdateError("msg=" + msg);
    }

}
