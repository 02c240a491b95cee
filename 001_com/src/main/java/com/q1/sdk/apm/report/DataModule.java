/*
 * Holds arbitrary values by string key in a HashMap, with a name set at construction; the map is
 * not synchronized and accepts null keys and values.
 */
package com.q1.sdk.apm.report;

import java.util.HashMap;

public class DataModule {

    private String moduleName;
    private HashMap<String, Object> mHashMap;

    public DataModule(String name) {
        this.moduleName = name;
        mHashMap = new HashMap<>();
    }

    public void clearData() {
        mHashMap.clear();
    }

    public Object getData(String key) {
        return mHashMap.get(key);
    }

    public void putData(String key, Object value) {
        mHashMap.put(key, value);
    }

}
