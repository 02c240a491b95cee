/*
 * Holds app and device facts in two ways: values persisted in SharedPreferences through
 * Q1CacheUtils under keys prefixed "AppRepository_", and values cached in fields for the life of
 * the object. Preference getters substitute 0, false or "" when nothing usable is stored, except
 * getActiveTime. The model, version and Android release are filled lazily from AppUtils, and the
 * update and install times from DeviceHelper using the Application held by ContextRepository; each
 * getter keeps retrying while its field is empty. getStartReason turns the current activity's
 * intent into JSON, and doMigrate seeds the start-app-times counter from Q1SpUtils.
 */
package com.q1.sdk.common.repository;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.JSONObjectUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONObject;

public class AppRepository extends AbsRepository {

    public static final String TAG = "AppRepository.";

    public static final String KEY_PRE = "AppRepository_";

    /**
     * Every key carries KEY_PRE, which keeps these keys distinct from those built with the other
     * repositories' prefixes.
     */
    public static final String SP_KEY_CHECK_ID = KEY_PRE + "CheckId";

    public static final String SP_KEY_START_APP_TIMES = KEY_PRE + "StartAppTimes";

    public static final String SP_KEY_ACTIVE_TIME = KEY_PRE + "ActiveTime";

    public static final String SP_KEY_START_COUNT = KEY_PRE + "StartCount";

    public static final String SP_KEY_LAUNCH_ACTIVITY_NAME = KEY_PRE + "LaunchActivityName";

    public static final String SP_KEY_AD_ACTIVE = KEY_PRE + "adActive";

    public static final String SP_KEY_APP_INSTALL = KEY_PRE + "AppInstall";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Memory-only caches that start empty, so the getters below fetch them from AppUtils on first
     * use.
     */
    public String model = "";
    public String version = "";
    public String release = "";
    /**
     * Kept only in memory and never persisted, so it reads 0 until setServerTime is called on this
     * instance.
     */
    public long serverTime;
    public int start_count = 0;

    public int getStartCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 887, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Reads the persisted count, giving 0 when nothing is stored.
            Integer count = Q1CacheUtils.getSPreferencesData(SP_KEY_START_COUNT, Integer.class);
            return count != null ? count : 0;
        }
    }

    public void setStartCount(int start_count) {
        if (PatchProxy.proxy(new Object[]{start_count}, this, changeQuickRedirect, false, 888, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            Q1CacheUtils.setSPreferencesData(SP_KEY_START_COUNT, start_count);
        }
    }

    public boolean getAppInstallState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 889, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            Boolean state = Q1CacheUtils.getSPreferencesData(SP_KEY_APP_INSTALL, Boolean.class);
            // A missing entry counts as false, so the state stays false until
            // setAppInstallState(true) has been stored.
            return state != null && state;
        }
    }

    public void setAppInstallState(boolean state) {
        // The boolean is handed to PatchProxy boxed as a Byte, 1 for true and 0 for false,
        // matching the Boolean.TYPE entry in the parameter types.
        if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 890, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            Q1CacheUtils.setSPreferencesData(SP_KEY_APP_INSTALL, state);
        }
    }

    public boolean getAdActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 891, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            Boolean active = Q1CacheUtils.getSPreferencesData(SP_KEY_AD_ACTIVE, Boolean.class);
            // Uses the same default as the install state: no stored value means inactive.
            return active != null && active;
        }
    }

    public void setAdActive(boolean activeState) {
        if (PatchProxy.proxy(new Object[]{new Byte(activeState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 892, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            Q1CacheUtils.setSPreferencesData(SP_KEY_AD_ACTIVE, activeState);
        }
    }

    public String getCheckId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 882, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String id = Q1CacheUtils.getSPreferencesData(SP_KEY_CHECK_ID, String.class);
            // A null or empty stored id comes back as "", so callers can use the result without a
            // null check.
            if (TextUtils.isEmpty(id)) {
                id = "";
            }
            return id;
        }
    }

    /**
     * The id is written as given, with no empty check, unlike the setters in AdInfoRepository.
     */
    public void setCheckId(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 881, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            Q1CacheUtils.setSPreferencesData(SP_KEY_CHECK_ID, id);
        }
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public void setServerTime(long time) {
        this.serverTime = time;
    }

    /**
     * Counts app starts as bumped by incrementStartAppTimes, defaulting to 0.
     */
    public int getStartAppTimes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 879, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            Integer times = Q1CacheUtils.getSPreferencesData(SP_KEY_START_APP_TIMES, Integer.class);
            return times != null ? times : 0;
        }
    }

    public void incrementStartAppTimes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 880, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Read-modify-write through the preferences: a stored 4 becomes 5, and a missing value
            // reads as 0, so the first call stores 1.
            int times = getStartAppTimes();
            Q1CacheUtils.setSPreferencesData(SP_KEY_START_APP_TIMES, times + 1);
        }
    }

    public String getActiveTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 885, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Returns the stored value as is, with no "" fallback of the kind getCheckId applies,
            // so callers must handle whatever the cache yields for a missing key.
            return Q1CacheUtils.getSPreferencesData(SP_KEY_ACTIVE_TIME, String.class);
        }
    }

    public void setActiveTime(String activeTime) {
        if (PatchProxy.proxy(new Object[]{activeTime}, this, changeQuickRedirect, false, 886, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            Q1CacheUtils.setSPreferencesData(SP_KEY_ACTIVE_TIME, activeTime);
        }
    }

    public String getLaunchActivityName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 884, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String activityName = Q1CacheUtils.getSPreferencesData(SP_KEY_LAUNCH_ACTIVITY_NAME, String.class);
            if (TextUtils.isEmpty(activityName)) {
                activityName = "";
            }
            return activityName;
        }
    }

    /**
     * Written as given; getLaunchActivityName turns a missing or empty value into "".
     */
    public void setLaunchActivityName(String activityName) {
        if (PatchProxy.proxy(new Object[]{activityName}, this, changeQuickRedirect, false, 883, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            Q1CacheUtils.setSPreferencesData(SP_KEY_LAUNCH_ACTIVITY_NAME, activityName);
        }
    }

    /**
     * 获取当前设备型号
     *
     * @return 返回当前设备型号，String
     */
    public String getModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 878, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for model:" + this.model);
            // Fetched once per instance. If AppUtils returns an empty string, the field stays
            // empty and the next call asks again; the value is logged before and after the fetch.
            if (TextUtils.isEmpty(this.model)) {
                this.model = AppUtils.getModel();
                Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for model for loc:" + this.model);
            }
            return this.model;
        }
    }

    /**
     * 获取Android当前版本
     *
     * @return 返回当前Android版本
     */
    public String getRelease() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 876, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for release:" + this.release);
            if (TextUtils.isEmpty(this.release)) {
                this.release = AppUtils.getRelease();
                Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for release for loc:" + this.release);
            }
            return this.release;
        }

    }

    /**
     * 获取当前版本号
     *
     * @return 返回当前版本号
     */
    public String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 877, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for version:" + this.version);
            if (TextUtils.isEmpty(this.version)) {
                this.version = AppUtils.getVersion();
                Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for version for loc:" + this.version);
            }
            return this.version;
        }
    }

    /**
     * App 更新时间
     */
    public String appUpdateDate = "";
    /**
     * App 首次安装时间
     */
    public String installTime = "";

    /**
     * Declared to return Object but returns the String field. DeviceHelper is asked for the
     * package's last install time only while the field is empty, with the Application taken from
     * ContextRepository.
     */
    public Object getAppUpdateDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 894, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            if (TextUtils.isEmpty(this.appUpdateDate)) {
                appUpdateDate = DeviceHelper.getPackageLaseInstallTime(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
            }
            return this.appUpdateDate;
        }
    }

    /**
     * Follows the same lazy pattern as getAppUpdateDate, but reads the package's first install
     * time instead.
     */
    public Object getInstallTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 893, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            if (TextUtils.isEmpty(this.installTime)) {
                installTime = DeviceHelper.getPackageFirstInstallTime(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
            }
            return this.installTime;
        }
    }

    /**
     * 获取超链接调起App时传递的data
     */
    public String getStartReason() {
        // Builds JSON from the current activity's intent. A data URI with no extras gives
        // {"url":"<uri>"}. When extras exist, they are added as {"data":{...}} beside any url.
        // Returns null when neither is present.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 895, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            try {
                // Any exception thrown while reading the intent or building the JSON is swallowed,
                // and the method then falls through to return null.
                Intent intent = CacheFactory.obtainRepository(ContextRepository.class).getActivity().getIntent();
                if (intent != null) {
                    String uri = intent.getDataString();
                    JSONObject json = null;
                    if (!TextUtils.isEmpty(uri)) {
                        json = new JSONObject();
                        json.put("url", uri);
                    }
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        JSONObject extra = new JSONObject();
                        // Each extra is converted by JSONObjectUtils.wrap, and values that wrap to
                        // null or JSONObject.NULL are left out. A bundle holding only such values
                        // therefore still yields "data":{}.
                        for (String key : bundle.keySet()) {
                            Object value = bundle.get(key);
                            Object wrap = JSONObjectUtils.wrap(value);
                            if (wrap != null && wrap != JSONObject.NULL) {
                                extra.put(key, JSONObjectUtils.wrap(value));
                            }
                        }
                        if (json == null) {
                            json = new JSONObject();
                        }
                        json.put("data", extra);
                    }
                    // Example: a data string "<uri>" plus one extra id gives
                    // {"url":"<uri>","data":{"id":<wrapped value>}}. No data string and no extras
                    // bundle gives null.
                    return json != null ? json.toString() : null;
                }
            } catch (Exception e) {

            }
            return null;
        }
    }

    /**
     * Overwrites the start-app-times counter with the count kept by Q1SpUtils. CacheDataRepository
     * calls this during its migration, before it writes its done flag.
     */
    @Override
    public void doMigrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 875, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            Q1CacheUtils.setSPreferencesData(SP_KEY_START_APP_TIMES, Q1SpUtils.getStartNum());
        }
    }

}
