/*
 * Keeps a process-wide blacklist and whitelist of event names, created lazily through a holder
 * class on the first getInstance call. The two sets are independent HashSets, so an event can sit
 * in both and no precedence is decided here. Neither set is synchronized.
 */
package com.q1.sdk.apm.report;

import java.util.HashSet;

public class EventListManager {

    private HashSet<String> mBlackList = new HashSet<>();
    private HashSet<String> mWhiteList = new HashSet<>();

    private static class SingleHolder {
        public static EventListManager instance = new EventListManager();
    }

    private EventListManager() {
    }

    public static EventListManager getInstance() {
        return SingleHolder.instance;
    }

    public void addToBlackList(String event) {
        mBlackList.add(event);

    }

    public void addToWhiteList(String event) {
        mWhiteList.add(event);
    }

    public boolean inBlackList(String event) {
        return mBlackList.contains(event);
    }

    public boolean inWhiteList(String event) {
        return mWhiteList.contains(event);
    }

    public void removeFormBlackList(String event) {
        mBlackList.remove(event);
    }

    public void removeFormWhiteList(String event) {
        mWhiteList.remove(event);
    }
}
