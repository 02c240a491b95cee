/*
 * Stores and reads debug override values for pid, appid, device uuid, roleId and userId through
 * SpUtils, so test runs can use made-up SDK parameters. Each saveDebugX writes under the same key
 * constant that the matching debugX reads, so a value saved once is returned by later reads. The
 * ints use SpUtils int accessors and the strings use string accessors. The key fields are public
 * and not final, so reassigning one moves both the save and the read for that value to the new
 * key.
 */
package com.q1.sdk.utils;

import com.q1.common.util.SpUtils;

/**
 * 调试模式的sdk参数,调试时用于伪造参数
 */
public class DebugModel {
    //pid
    public static String pid_key = "pid_key";
    //appid
    public static String appid_key = "appid_key";
    //设备uuid,测试的时候会有用到
    public static String uuid_key = "uuid_key";
    //用户roleId,测试的时候会有用到
    public static String roleId_key = "roleId_key";
    //用户id,测试的时候会有用到
    public static String userId_key = "userId_key";
    /**
     * Returns whatever SpUtils.getInt yields for pid_key, including its result when nothing has
     * been saved yet.
     */
    public static int debugPid() {
        return SpUtils.getInt(pid_key);
    }
    public static int debugAppId() {
        return SpUtils.getInt(appid_key);
    }

    public static String debugUuid() {
        return SpUtils.getString(uuid_key);
    }

    public static String debugRoleId() {
        return SpUtils.getString(roleId_key);
    }

    public static String debugUserId() {
        return SpUtils.getString(userId_key);
    }


    public static void saveDebugPid(int pid) {
        SpUtils.putInt(pid_key, pid);
    }

    public static void saveDebugAppid(int appid) {
        SpUtils.putInt(appid_key, appid);
    }

    public static void saveDebugUuid(String uuid) {
        SpUtils.putString(uuid_key, uuid);
    }

    public static void saveDebugRoleId(String roleId) {
        SpUtils.putString(roleId_key, roleId);
    }

    public static void saveDebugUserId(String userId) {
        SpUtils.putString(userId_key, userId);
    }
}
