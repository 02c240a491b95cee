/*
 * Holds report data in named DataModule buckets: three fixed modules for base, user and actor
 * data, plus custom modules created on demand. mKeyRoute records which module first received each
 * key, so each key belongs to one module. getData reads from the routed module, and putData
 * refuses to store a key under a different module. A shared instance comes from getInstance,
 * though the public constructor also allows separate instances, and no access is synchronized.
 */
package com.q1.sdk.apm.report;

import android.text.TextUtils;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataManager {

    private DataModule mBaseData;
    private DataModule mUserData;
    private DataModule mActorData;
    private Map<String, String> mKeyRoute;
    private Map<String, DataModule> mCustomDataModule;
    private final String BASE_DATA = "BASE_DATA";
    private final String USER_DATA = "USER_DATA";
    private final String ACTOR_DATA = "ACTOR_DATA";

    public static ReportDataManager getInstance() {
        return SingleHolder.instance;
    }

    private static class SingleHolder {
        static ReportDataManager instance = new ReportDataManager();
    }

    public ReportDataManager() {
        mBaseData = new DataModule(BASE_DATA);
        mUserData = new DataModule(USER_DATA);
        mActorData = new DataModule(ACTOR_DATA);
        mKeyRoute = new HashMap<>();
        mCustomDataModule = new HashMap<>();
    }

    /**
     * Keys with no route, and routes to custom names absent from mCustomDataModule, yield an empty
     * string rather than null.
     */
    private Object getFormModule(String module, String key) {
        if (TextUtils.isEmpty(module)) {
            return "";
        }
        switch (module) {
            case BASE_DATA:
                return mBaseData.getData(key);
            case USER_DATA:
                return mUserData.getData(key);
            case ACTOR_DATA:
                return mActorData.getData(key);
            default:
                DataModule dataModule = mCustomDataModule.get(module);
                return dataModule != null ? dataModule.getData(key) : "";
        }
    }

    /**
     * An unregistered custom module name is created and registered here, so putData with a new
     * module name needs no earlier createDataModule call.
     */
    private void put2Module(String module, String key, Object value) {
        switch (module) {
            case BASE_DATA:
                mBaseData.putData(key, value);
                break;
            case USER_DATA:
                mUserData.putData(key, value);
                break;
            case ACTOR_DATA:
                mActorData.putData(key, value);
                break;
            default:
                DataModule dataModule = mCustomDataModule.get(module);
                if (dataModule == null) {
                    dataModule = createDataModule(module);
                }
                dataModule.putData(key, value);
                break;
        }
    }

    /**
     * The clear methods empty module values only; mKeyRoute keeps its entries, so a cleared key
     * still cannot be stored under a different module.
     */
    public void clearActorInfo() {
        mActorData.clearData();
    }

    public void clearAll() {
        mBaseData.clearData();
        mUserData.clearData();
        mActorData.clearData();
        for (DataModule dataModule : mCustomDataModule.values()) {
            dataModule.clearData();
        }
    }

    public void clearUserInfo() {
        mUserData.clearData();
    }

    /**
     * Repeated calls with one name return the same instance. A custom module named like one of the
     * three fixed modules is created, but getFormModule and put2Module never reach it.
     */
    public DataModule createDataModule(String module) {
        if (mCustomDataModule.containsKey(module)) {
            return mCustomDataModule.get(module);
        } else {
            DataModule dataModule = new DataModule(module);
            mCustomDataModule.put(module, dataModule);
            return dataModule;
        }
    }

    public Object getData(String key) {
        String module = mKeyRoute.get(key);
        return getFormModule(module, key);
    }

    /**
     * Looks only at custom modules; the three fixed modules are not in this map, so their names
     * return null.
     */
    DataModule getDataModule(String module) {
        return mCustomDataModule.get(module);
    }

    /**
     * Each key maps to its routed value, or to an empty string when unrouted; a null value leaves
     * the key out, because JSONObject.put removes it. A JSONException makes the whole result null.
     */
    public JSONObject getProperties(String[] keys) {
        try {
            JSONObject properties = new JSONObject();
            for (String key : keys) {
                Object value = getData(key);
                properties.put(key, value);
            }
            return properties;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putActorData(String key, String data) {
        putData(ACTOR_DATA, key, data);
    }

    public void putBaseData(String key, Object data) {
        putData(BASE_DATA, key, data);
    }

    /**
     * The first put of a key fixes its module. For example, putBaseData("uid", 1) routes uid to
     * BASE_DATA; a later putUserData("uid", "2") logs an error and returns false, while
     * putBaseData("uid", 3) overwrites the value and returns true. The put helpers below discard
     * this result.
     */
    public boolean putData(String module, String key, Object value) {
        if (mKeyRoute.containsKey(key)) {
            String frommodule = mKeyRoute.get(key);
            if (!frommodule.equals(module)) {
                LogUtils.e(ApmTag.Q1_APM_REPORT, "当前key值" + key + "已存在于" + frommodule + ",无法存放到指定的数据模块" + module + "，存放失败");
                return false;
            } else {
                put2Module(frommodule, key, value);
                return true;
            }
        } else {
            mKeyRoute.put(key, module);
            put2Module(module, key, value);
            return true;
        }
    }

    public void putUserData(String key, String data) {
        putData(USER_DATA, key, data);
    }

}
