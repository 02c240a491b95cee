// Stand-in for the UC conversion SDK's register event (com.gism.sdk.event.RegisterGismEvent).
package com.gism.sdk.event;

public class RegisterGismEvent extends GismEvent {
    RegisterGismEvent() {
        super("register");
    }

    public static class Builder {
        private final RegisterGismEvent e = new RegisterGismEvent();

        public Builder isRegisterSuccess(boolean v) { e.values.put("isRegisterSuccess", v); return this; }
        public Builder registerType(String v) { e.values.put("registerType", v); return this; }

        public RegisterGismEvent build() {
            return e;
        }
    }
}
