// Stand-in for the UC (Alibaba) conversion SDK (com.gism.sdk.GismSDK): nothing is sent; it keeps each
// event it is given in `events` so a caller can read it back. There is no OAID to hand out.
package com.gism.sdk;

import com.gism.sdk.callback.onOaidGetCallback;
import com.gism.sdk.event.GismEvent;

import java.util.ArrayList;
import java.util.List;

public class GismSDK {
    public static final List<GismEvent> events = new ArrayList<>();
    public static GismConfig config;
    public static boolean debug;
    public static boolean launched;

    public static void debug() {
        debug = true;
    }

    public static void init(GismConfig gismConfig) {
        config = gismConfig;
    }

    public static void getOaid(onOaidGetCallback callback) {
        callback.onOaidGet(null);
    }

    public static void onLaunchApp() {
        launched = true;
    }

    public static void onExitApp() {
        launched = false;
    }

    public static void onEvent(GismEvent event) {
        events.add(event);
    }
}
