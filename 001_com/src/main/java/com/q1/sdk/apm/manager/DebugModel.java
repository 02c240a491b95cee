/*
 * Reads and writes debug overrides for user id, role id, uuid, domain and pid through the
 * MmkvUtils singleton, each under its own fixed key, and each save method writes the same key its
 * matching getter reads.
 */
package com.q1.sdk.apm.manager;

import com.q1.sdk.apm.utils.MmkvUtils;

public class DebugModel {
    /**
     * These key fields are public and not final, so reassigning one moves both its getter and its
     * saver to the new key.
     */
    public static String userId_key = "userId_key";
    public static String roleId_key = "roleId_key";
    public static String uuid_key = "uuid_key";
    public static String domain_key = "domain_key";
    public static String pid_key = "pid_key";

    public static String debugUserId() {
        return MmkvUtils.getInstance().getString(userId_key);
    }

    public static String debugRoleId() {
        return MmkvUtils.getInstance().getString(roleId_key);
    }

    public static String debugUuid() {
        return MmkvUtils.getInstance().getString(uuid_key);
    }

    public static String debugDomain() {
        return MmkvUtils.getInstance().getString(domain_key);
    }

    /**
     * Read with getInt, so the pid has to be written through the int put in saveDebugPid to be
     * found here.
     */
    public static int debugPid() {
        return MmkvUtils.getInstance().getInt(pid_key);
    }

    public static void saveDebugUserId(String userId) {
        MmkvUtils.getInstance().put(userId_key, userId);
    }

    public static void saveDebugRoleId(String roleId) {
        MmkvUtils.getInstance().put(roleId_key, roleId);
    }

    public static void saveDebugUuid(String uuid) {
        MmkvUtils.getInstance().put(uuid_key, uuid);
    }

    public static void saveDomain(String domain) {
        MmkvUtils.getInstance().put(domain_key, domain);
    }

    public static void saveDebugPid(int pid) {
        MmkvUtils.getInstance().put(pid_key, pid);
    }
}
