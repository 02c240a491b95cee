// Stand-in for the UC conversion SDK's custom event (com.gism.sdk.event.CustomGismEvent).
package com.gism.sdk.event;

public class CustomGismEvent extends GismEvent {
    CustomGismEvent() {
        super("custom");
    }

    public static class Builder {
        private final CustomGismEvent e = new CustomGismEvent();

        public Builder action(String v) { e.values.put("action", v); return this; }
        public Builder putKeyValue(String key, String value) { e.values.put(key, value); return this; }

        public CustomGismEvent build() {
            return e;
        }
    }
}
