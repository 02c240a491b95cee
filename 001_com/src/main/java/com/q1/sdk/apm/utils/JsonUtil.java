package com.q1.sdk.apm.utils;

import com.google.gson.Gson;
import com.q1.sdk.apm.event.Event;

public class JsonUtil {
    /** The event stored as JSON, or null when it does not parse. */
    public static Event JsonToEventBean(String json) {
        try {
            return new Gson().fromJson(json, Event.class);
        } catch (Exception e) {
            return null;
        }
    }
}
