/*
 * Holds one process-wide set of property names to keep out of reports.
 * Properties.getPublicProperties removes each name in it from the map it builds.
 */
package com.q1.sdk.apm.report;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The property names (from the config's paramsBlackList) that must not be reported.
 */
public class PropertiesManager {
    private static final PropertiesManager INSTANCE = new PropertiesManager();
    /**
     * Backed by a ConcurrentHashMap, so threads can add and read without further locking.
     */
    private final Set<String> blackList = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static PropertiesManager getInstance() {
        return INSTANCE;
    }

    public void addToBlackList(String key) {
        if (key != null) blackList.add(key);
    }

    public boolean inBlackList(String key) {
        return key != null && blackList.contains(key);
    }

    /**
     * Returns the live set, not a copy, so later additions show through to holders.
     */
    public Set<String> getBlackProperties() {
        return blackList;
    }
}
