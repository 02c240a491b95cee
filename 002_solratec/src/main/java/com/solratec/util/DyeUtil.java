/*
 * Issues one dye id per action type, built as the type name, an underscore and the current time in
 * milliseconds, and keeps only the latest id per type in a static map. The enum overloads key by
 * name(), so createDyeId(X) and getDyeId("X") share an entry.
 */
package com.solratec.util;

import com.solratec.zslog.ZSActionType;

import java.util.HashMap;

/**
 * 染色工具类
 **/
public class DyeUtil {

    private static HashMap<String, String> mDyeIdMap = new HashMap<>();

    /**
     * 创建染色id
     * key为type就是ZSActionType，
     */
    public static String createDyeId(ZSActionType actionType) {
        String dyeId = actionType.name() + "_" + System.currentTimeMillis();
        // Overwrites any earlier id for this type; getDyeId returns null for a type never created.
        mDyeIdMap.put(actionType.name(), dyeId);
        return dyeId;
    }

    /**
     * 获取染色id
     * key为type就是ZSActionType
     */
    public static String getDyeId(ZSActionType actionType) {
        return mDyeIdMap.get(actionType.name());
    }

    /**
     * 获取染色id
     * key就是String类型
     */
    public static String getDyeId(String actionType) {
        return mDyeIdMap.get(actionType);
    }

    /**
     * 空实现，染色id保留不删除
     */
    public static void deleteDyeId(ZSActionType actionType) {
    }

    /**
     * 空实现，染色id保留不删除
     */
    public static void deleteDyeId(String actionType) {
    }

    /**
     * 创建染色id
     * key为type就是String类型
     */
    public static String createDyeId(String actionType) {
        String dyeId = actionType + "_" + System.currentTimeMillis();
        mDyeIdMap.put(actionType, dyeId);
        return dyeId;
    }


    /**
     * 获取染色Key
     */
    public static String getDyeKey(String dyeId) {
        if (dyeId.length() > 0) {
            // Example: "init_123" yields "init".
            return dyeId.substring(0, dyeId.indexOf("_"));
        }
        return "";
    }

}
