// Stand-in for the UC conversion SDK's event base (com.gism.sdk.event.GismEvent): a name and its values.
package com.gism.sdk.event;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEvent {
    public final String name;
    public final Map<String, Object> values = new LinkedHashMap<>();

    GismEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " " + values;
    }
}
