// Stand-in for the UC conversion SDK's role event (com.gism.sdk.event.RoleGismEvent).
package com.gism.sdk.event;

public class RoleGismEvent extends GismEvent {
    RoleGismEvent() {
        super("role");
    }

    public static class Builder {
        private final RoleGismEvent e = new RoleGismEvent();

        public RoleGismEvent build() {
            return e;
        }
    }
}
