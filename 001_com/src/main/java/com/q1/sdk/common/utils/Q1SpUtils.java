/*
 * Reads and writes SDK settings through SpUtils by fixed string keys, each method mapping to one
 * key and, for some, a default. The four device-info getters go through convertEncrypt, which
 * prefers a newer key whose value is decoded and falls back to an older key read as stored. Some
 * keys are built per account by putting the account in front of a fixed suffix. Paired save and
 * get methods share a key, so a value saved by one is what the other reads.
 */
package com.q1.sdk.common.utils;

import android.text.TextUtils;

import com.q1.common.util.SpUtils;

@Deprecated
public class Q1SpUtils {

    /**
     * Returns the value under key passed through Base64Util.decode when it is non-empty; otherwise
     * the value under oldKey exactly as stored, with no decoding, or "" when that is empty too.
     * For example, if "imei_2" is empty and "imei" holds "abc", getImei returns "abc".
     */
    public static String convertEncrypt(String key, String oldKey) {
        String data = SpUtils.getString(key);
        if (TextUtils.isEmpty(data)) {
            data = SpUtils.getString(oldKey);
            if (TextUtils.isEmpty(data)) {
                data = "";
            }
        } else {
            data = Base64Util.decode(data);
        }
        return data;
    }

    /**
     * 读取 加密后的设备信息
     * @return 设备信息
     */
    public static String getDeviceId() {
        return convertEncrypt("device_id_2", "device_id");
    }

    /**
     * 读取 加密后的设备信息
     * @return 设备信息
     */
    public static String getImei() {
        return convertEncrypt("imei_2", "imei");
    }

    /**
     * 读取 加密后的设备信息
     * @return 设备信息
     */
    public static String getOaid() {
        return convertEncrypt("q1_oaid_2", "q1_oaid");
    }

    /**
     * 读取 加密后的设备信息
     * @return 设备信息
     */
    public static String getOldDeviceId() {
        return convertEncrypt("old_device_id_2", "old_device_id");
    }

    public static String getAccessToken() {
        return SpUtils.getString("q1_access_token");
    }

    public static String getRefreshToken() {
        return SpUtils.getString("q1_refresh_token");
    }

    public static int getLoginType() {
        return SpUtils.getInt("q1_save_login_type", 0);
    }

    public static String getSavePhone() {
        String phone = SpUtils.getString("q1_save_phone");
        // A value of exactly 11 characters is returned as stored; any other length, including an
        // empty one, is passed through Base64Util.decode.
        if (phone.length() == 11) {
            //未序列化前的旧数据，直接返回
            return phone;
        }
        return Base64Util.decode(phone);
    }

    public static String getRadid() {
        return SpUtils.getString("q1_radid");
    }

    public static String getRsid() {
        return SpUtils.getString("q1_rsid");
    }

    //是否需要补单
    public static boolean needMender() {
        // Unlike most boolean getters here, this and shouldShowChannelPrivacyPolicy default to
        // true when the key was never written.
        return SpUtils.getBoolean("q1_need_mender_flag", true);
    }

    //是否需要显示渠道隐私政策-》true 需要展示
    public static boolean shouldShowChannelPrivacyPolicy() {
        return SpUtils.getBoolean("q1_channel_pri_policy", true);
    }


    /**
     * 判断key下保存的值是否与version一致
     *
     * @param key     缓存key
     * @param version 版本
     */
    public static boolean isNeedReporterADInitState(String key, String version) {
        String channelStreamId = SpUtils.getString(key);
        // An unset or empty stored value gives false even when version is empty too; a null
        // version also gives false, since equals(null) is false.
        if (channelStreamId == null || channelStreamId.isEmpty()) {
            return false;
        }
        return channelStreamId.equals(version);
    }

    /**
     * 保存上报adurl接口的调用
     *
     * @param key     缓存key
     * @param version 版本
     */
    public static void saveReporterAdInitState(String key, String version) {
        // Writing version here makes isNeedReporterADInitState return true for the same key and
        // version afterwards.
        SpUtils.putString(key, version);
    }

    //获取用户上次环境版本
    public static long getAppVersion() {
        return SpUtils.getLong("q1_protocol_version");
    }

    //版本号
    public static String getConfigVersion() {
        return SpUtils.getString("q1_config_version");
    }

    public static boolean hasAgreePrivacyPolicy() {
        return SpUtils.getBoolean("q1_pri_policy");
    }

    public static boolean isReporterOnStart() {
        return SpUtils.getBoolean("is_reporter_onstart");
    }

    public static boolean hasPolicy() {
        return SpUtils.getBoolean("q1_policy", false);
    }

    public static int getStartNum() {
        return SpUtils.getInt("q1_start_num", 0);
    }

    public static int getBindPhoneNumber(String account) {
        // The key is the account followed by the fixed suffix, so each account keeps its own
        // count.
        return SpUtils.getInt(account + "q1_save_phone_number");
    }

    public static boolean getFirstLogin() {
        return SpUtils.getBoolean("q1_first_login", true);
    }

    public static String getCheckId() {
        return SpUtils.getString("q1_check_id");
    }

    //是不是展示过实名引导
    public static boolean hasAuthTipStatus(String account) {
        // A null or empty account maps to the bare suffix key, so all such callers share one flag.
        return SpUtils.getBoolean((TextUtils.isEmpty(account) ? "" : account) + "q1_auth_tip_status", false);
    }

    public static String getDomain() {
        return SpUtils.getString("q1_save_domain");
    }

    public static boolean getThinkingDebug() {
        return SpUtils.getBoolean("thinking_debug_open");
    }

    public static String getLaunchActivityName() {
        return SpUtils.getString("q1_launch_activity_name");
    }

    public static void saveHostType(int hostType) {
        SpUtils.putInt("hostType", hostType);
    }

    public static int getHostType() {
        return SpUtils.getInt("hostType");
    }

    public static void saveDomain(String domain) {
        SpUtils.putString("q1_save_domain", domain);
    }

    public static void saveConfigVersion(String config) {
        SpUtils.putString("q1_config_version", config);
    }

    public static void saveLaunchActivityName(String name) {
        SpUtils.putString("q1_launch_activity_name", name);
    }

    public static void saveThinkingDebug(boolean debug) {
        SpUtils.putBoolean("thinking_debug_open", debug);
    }
}
