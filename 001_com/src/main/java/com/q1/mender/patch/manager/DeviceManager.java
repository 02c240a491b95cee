/*
 * Supplies device identifiers: an Android ID read from system settings, and a random UUID
 * persisted in a private preferences file and cached on the instance after the first successful
 * call.
 */
package com.q1.mender.patch.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceManager {
    private String mUUid;
    private static final String DEVICE_PREFS_FILE = "mender_device_id.xml";
    private static final String DEVICE_UUID_FILE_NAME = "mender_device_id.conf";
    private static final String PREFS_DEVICE_ID = "mender_device_id";


    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);
    }

    public String getAndroidId(Context context) {
        String androidId = null;
        try {
            // Settings.System is tried first and Settings.Secure only when that is empty; any
            // Exception or Error is swallowed, so the result may be null.
            androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.System.ANDROID_ID);
        } catch (Exception | Error ignored) {
        }

        try {
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure
                        .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception | Error ignored) {
        }

        return androidId;
    }


    public String getUuid(Context context) {
        if (!TextUtils.isEmpty(mUUid)) {
            return mUUid;
        }
        try {
            SharedPreferences sp = getSharedPreferences(context);
            mUUid = sp.getString(PREFS_DEVICE_ID, "");
            if (TextUtils.isEmpty(mUUid)) {
                mUUid = UUID.randomUUID().toString();
            }
            // Writes the value back even when it was just loaded, so a newly generated UUID
            // survives restarts.
            sp.edit().putString(PREFS_DEVICE_ID, mUUid).apply();

        } catch (Exception e) {

            // The empty value fails the cache check above, so the next call reads storage again.
            mUUid = "";
        }
        return mUUid;
    }
}
