// Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk.Tracking): nothing is sent; it keeps each
// event it is given in `events` so a caller can read it back.
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Tracking {
    public static final List<String> events = new ArrayList<>();
    public static InitParameters parameters;
    public static boolean debugMode;

    private static void log(String event, Object... values) {
        events.add(event + " " + Arrays.toString(values));
    }

    public static void setDebugMode(boolean v) { debugMode = v; }
    public static void initWithKeyAndChannelId(Context context, InitParameters p) { parameters = p; }
    public static void setRegisterWithAccountID(String accountId) { log("register", accountId); }
    public static void setLoginSuccessBusiness(String accountId) { log("login", accountId); }
    public static void setOrder(String transactionId, String currencyType, int currencyAmount) { log("order", transactionId, currencyType, currencyAmount); }
    public static void setPayment(String transactionId, String paymentType, String currencyType, int currencyAmount) { log("payment", transactionId, paymentType, currencyType, currencyAmount); }
    public static void setEvent(String eventName) { log(eventName); }
    public static void setEvent(String eventName, Map<String, Object> extra) { log(eventName, extra); }
    public static void setAdShow(String adPlatform, String adId, String fill) { log("ad_show", adPlatform, adId, fill); }
    public static void setAdClick(String adPlatform, String adId) { log("ad_click", adPlatform, adId); }
    public static void setAppDuration(long duration) { log("app_duration", duration); }
    public static void setPageDuration(String activityName, long duration) { log("page_duration", activityName, duration); }
    public static void exitSdk() { log("exit"); }
}
