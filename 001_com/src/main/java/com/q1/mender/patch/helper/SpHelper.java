/*
 * Static wrapper around one private SharedPreferences file holding the last fetch time and
 * per-menderId patch versions. init must run first; until then reads return 0 and saves are
 * dropped. Writes use apply(), so they reach disk asynchronously.
 */
package com.q1.mender.patch.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {

    /**
     * SharedPreferences中保存上次检测更新时间
     */
    public static final String KEY_LAST_FETCH_TIME = "last_fetch_time";

    /**
     * Not read in this class; HttpHelper reads it through SpUtils to build the release host.
     */
    public static final String KEY_DOMAIN = "mender_domain";
    /**
     * SharedPreferences中保存补丁包的版本
     */
    private static final String KEY_PATCH_VERSION = "mender_local_version";
    public static final String MENDER_SP_NAME = "mender_sp_cache";
    private static SharedPreferences sPreferences;

    public static long getLastFetchTime() {
        if (sPreferences == null) {
            return 0;
        }
        return sPreferences.getLong(KEY_LAST_FETCH_TIME, 0);
    }

    /**
     * 补丁包版本
     *
     * @return 补丁版本
     */
    public static int getPatchVersion(String menderId) {
        if (sPreferences == null) {
            return 0;
        }
        // The key is menderId followed by the constant, e.g. "m1" reads "m1mender_local_version",
        // so each id keeps its own version.
        return sPreferences.getInt(menderId + KEY_PATCH_VERSION, 0);
    }

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(MENDER_SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLastFetchTime(long time) {
        if (sPreferences == null) {
            return;
        }
        sPreferences.edit().putLong(KEY_LAST_FETCH_TIME, time).apply();
    }

    public static void savePatchVersion(String menderId, int patchVersion) {
        if (sPreferences == null) {
            return;
        }
        sPreferences.edit().putInt(menderId + KEY_PATCH_VERSION, patchVersion).apply();
    }
}
