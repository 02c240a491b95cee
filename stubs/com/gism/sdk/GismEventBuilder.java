// Stand-in for the UC conversion SDK's event builders (com.gism.sdk.GismEventBuilder).
package com.gism.sdk;

import com.gism.sdk.event.CustomGismEvent;
import com.gism.sdk.event.PayGismEvent;
import com.gism.sdk.event.RegisterGismEvent;
import com.gism.sdk.event.RoleGismEvent;
import com.gism.sdk.event.UpgradeGismEvent;

public class GismEventBuilder {
    public static CustomGismEvent.Builder onCustomEvent() { return new CustomGismEvent.Builder(); }
    public static PayGismEvent.Builder onPayEvent() { return new PayGismEvent.Builder(); }
    public static RegisterGismEvent.Builder onRegisterEvent() { return new RegisterGismEvent.Builder(); }
    public static RoleGismEvent.Builder onRoleEVent() { return new RoleGismEvent.Builder(); }
    public static UpgradeGismEvent.Builder onUpgradeEvent() { return new UpgradeGismEvent.Builder(); }
}
