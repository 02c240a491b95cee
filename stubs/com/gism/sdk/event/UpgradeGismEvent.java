// Stand-in for the UC conversion SDK's level event (com.gism.sdk.event.UpgradeGismEvent).
package com.gism.sdk.event;

public class UpgradeGismEvent extends GismEvent {
    UpgradeGismEvent() {
        super("upgrade");
    }

    public static class Builder {
        private final UpgradeGismEvent e = new UpgradeGismEvent();

        public Builder level(int v) { e.values.put("level", v); return this; }

        public UpgradeGismEvent build() {
            return e;
        }
    }
}
