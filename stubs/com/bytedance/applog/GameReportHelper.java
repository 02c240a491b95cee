// Stand-in for the ByteDance AppLog SDK's game events (com.bytedance.applog.GameReportHelper): each event
// is kept in AppLog.events.
package com.bytedance.applog;

import java.util.Arrays;

public class GameReportHelper {
    private static void log(String event, Object... values) {
        AppLog.events.add(event + " " + Arrays.toString(values));
    }

    public static void onEventRegister(String method, boolean isSuccess) { log("register", method, isSuccess); }
    public static void onEventLogin(String method, boolean isSuccess) { log("log_in", method, isSuccess); }
    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber, String paymentChannel, String currency, boolean isSuccess, int currencyAmount) { log("purchase", contentType, contentName, contentId, contentNumber, paymentChannel, currency, isSuccess, currencyAmount); }
    public static void onEventAccessAccount(String accountType, boolean isSuccess) { log("access_account", accountType, isSuccess); }
    public static void onEventQuest(String questId, String questType, String questName, int questNo, boolean isSuccess, String description) { log("quest", questId, questType, questName, questNo, isSuccess, description); }
    public static void onEventUpdateLevel(int level) { log("update_level", level); }
    public static void onEventCreateGameRole(String roleId) { log("create_gamerole", roleId); }
    public static void onEventCheckOut(String contentType, String contentName, String contentId, int contentNumber, boolean isVirtualCurrency, String virtualCurrency, String currency, boolean isSuccess, int currencyAmount) { log("check_out", contentType, contentName, contentId, contentNumber, isVirtualCurrency, virtualCurrency, currency, isSuccess, currencyAmount); }
    public static void onEventAddToFavorite(String contentType, String contentName, String contentId, int contentNumber, boolean isSuccess) { log("add_to_favourite", contentType, contentName, contentId, contentNumber, isSuccess); }
    public static void onEventAccessPaymentChannel(String paymentChannel, boolean isSuccess) { log("access_payment_channel", paymentChannel, isSuccess); }
    public static void onEventAddCart(String contentType, String contentName, String contentId, int contentNumber, boolean isSuccess) { log("add_cart", contentType, contentName, contentId, contentNumber, isSuccess); }
    public static void onEventViewContent(String contentType, String contentName, String contentId) { log("view_content", contentType, contentName, contentId); }
}
