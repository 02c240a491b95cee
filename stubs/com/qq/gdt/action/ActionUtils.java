// Stand-in for the GDT conversion SDK's event helpers (com.qq.gdt.action.ActionUtils): each event is
// kept in GDTAction.actions.
package com.qq.gdt.action;

import java.util.Arrays;

public class ActionUtils {
    private static void log(String type, Object... values) {
        GDTAction.actions.add(type + " " + Arrays.toString(values));
    }

    public static void onRegister(String method, boolean success) { log("REGISTER", method, success); }
    public static void onLogin(String method, boolean success) { log("LOGIN", method, success); }
    public static void onBindAccount(String method, boolean success) { log("BIND_ACCOUNT", method, success); }
    public static void onQuestFinish(String id, String type, String name, int number, String desc, boolean success) { log("QUEST", id, type, name, number, desc, success); }
    public static void onCreateRole(String role) { log("CREATE_ROLE", role); }
    public static void onUpdateLevel(int level) { log("UPDATE_LEVEL", level); }
    public static void onShare(String channel, boolean success) { log("SHARE", channel, success); }
    public static void onCheckout(String type, String name, String id, int number, boolean isVirtualCurrency, String virtualCurrencyType, String currency, boolean success) { log("CHECKOUT", type, name, id, number, isVirtualCurrency, virtualCurrencyType, currency, success); }
    public static void onPurchase(String type, String name, String id, int number, String channel, String currency, int value, boolean success) { log("PURCHASE", type, name, id, number, channel, currency, value, success); }
}
