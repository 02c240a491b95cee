/*
 * Saves and reads report counters and selected-image parameters through SpUtils under fixed key
 * names. saveSelectImageParameter writes the eight image values together, and the matching getters
 * read them back one at a time. The login counters use a key that the caller passes in, and
 * clearImageId resets only the image id.
 */
package com.q1.sdk.common.utils;

import com.q1.common.util.SpUtils;

public class ReportSpUtils {

    /**
     * The image_ keys hold the parameters written by saveSelectImageParameter, and the report_
     * keys hold the counters and flags.
     */
    public static final String KEY_GAME_ID = "image_game_id";
    public static final String KEY_CHANNEL_ID = "image_channel_id";
    public static final String KEY_WORLD_ID = "image_world_id";
    public static final String KEY_ACTOR_ID = "image_actor_id";
    public static final String KEY_ACTOR_NAME = "image_actor_name";
    public static final String KEY_ACTOR_lIMII_MEMORY_SIZE = "image_limit_memory_size";
    public static final String KEY_IMAGE_ID = "image_id";
    public static final String KEY_IS_CROP = "is_crop";

    public static final String KEY_IS_FIRST = "report_is_first";
    /**
     * 游戏开启次数
     */
    public static final String KEY_START_NUM = "report_start_num";
    /**
     * 登陆失败次数
     */
    public static final String KEY_LOGIN_FAIL_NUM = "report_login_fail_num";
    /**
     * 登陆成功次数
     */
    public static final String KEY_LOGIN_SUCCESS_NUM = "report_login_success_num";

    /** 用户Id */
    public static final String SP_NAME_USER_ID = "report_user_id";

    /**
     * Overwrites the stored value without adding to it, so to count a login a caller must read it
     * with getLoginNum, add one and save it.
     */
    public static void saveLoginNum(String key, int loginNum) {
        SpUtils.putInt(key, loginNum);
    }

    public static int getLoginNum(String key) {
        // A key that has never been saved reads as 0.
        return SpUtils.getInt(key, 0);
    }

    /**
     * The memory size is stored as an int and isCrop as a boolean; all the other values are stored
     * as strings under their own keys.
     */
    public static void saveSelectImageParameter(String gameId, String channerId, String worldId, String actorId, String actorName, int memorySize, String imageId, boolean isCrop) {
        SpUtils.putString(KEY_GAME_ID, gameId);
        SpUtils.putString(KEY_CHANNEL_ID, channerId);
        SpUtils.putString(KEY_WORLD_ID, worldId);
        SpUtils.putString(KEY_ACTOR_ID, actorId);
        SpUtils.putString(KEY_ACTOR_NAME, actorName);
        SpUtils.putInt(KEY_ACTOR_lIMII_MEMORY_SIZE, memorySize);
        SpUtils.putString(KEY_IMAGE_ID, imageId);
        SpUtils.putBoolean(KEY_IS_CROP, isCrop);
    }

    public static String getGameId() {
        return SpUtils.getString(KEY_GAME_ID);
    }

    public static String getChannelId() {
        return SpUtils.getString(KEY_CHANNEL_ID);
    }

    public static String getWorld() {
        return SpUtils.getString(KEY_WORLD_ID);
    }

    public static String getActorId() {
        return SpUtils.getString(KEY_ACTOR_ID);
    }

    public static String getActorName() {
        return SpUtils.getString(KEY_ACTOR_NAME);
    }

    public static int getImageSize() {
        return SpUtils.getInt(KEY_ACTOR_lIMII_MEMORY_SIZE);
    }

    public static String getImageId() {
        return SpUtils.getString(KEY_IMAGE_ID);
    }

    public static boolean isCrop() {
        return SpUtils.getBoolean(KEY_IS_CROP);
    }

    public static void clearImageId() {
        // Stores an empty string instead of removing the key, so getImageId afterwards returns ""
        // while the other image values remain.
        SpUtils.putString(KEY_IMAGE_ID,"");
    }

}
