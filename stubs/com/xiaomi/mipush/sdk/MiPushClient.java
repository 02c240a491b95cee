// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient): the push service is not rebuilt
// and registers nothing (no reg id). It keeps the alias, accounts, topics and settings it is given so
// the getters read them back.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    public static String appId;
    public static String appKey;
    public static boolean paused;
    public static int[] acceptTime;
    public static int localNotificationType;
    public static final List<String> aliases = new ArrayList<>();
    public static final List<String> topics = new ArrayList<>();
    public static final List<String> userAccounts = new ArrayList<>();
    public static final List<String> clickedMessages = new ArrayList<>();

    /**
     * Only stores the id and key; unlike the Xiaomi push SDK, which registers the app with its
     * push service, nothing is contacted here.
     */
    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void unregisterPush(Context context) {
        appId = null;
        appKey = null;
    }

    /**
     * Always null in this stub, unlike the Xiaomi SDK, which returns the registration id once
     * registered.
     */
    public static String getRegId(Context context) {
        return null;
    }

    public static void setAlias(Context context, String alias, String category) {
        if (!aliases.contains(alias)) aliases.add(alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }

    public static void setUserAccount(Context context, String account, String category) {
        if (!userAccounts.contains(account)) userAccounts.add(account);
    }

    public static void unsetUserAccount(Context context, String account, String category) {
        userAccounts.remove(account);
    }

    public static void subscribe(Context context, String topic, String category) {
        if (!topics.contains(topic)) topics.add(topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
    }

    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin, String category) {
        acceptTime = new int[]{startHour, startMin, endHour, endMin};
    }

    public static void pausePush(Context context, String category) {
        paused = true;
    }

    public static void resumePush(Context context, String category) {
        paused = false;
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(topics);
    }

    public static List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(userAccounts);
    }

    public static void reportMessageClicked(Context context, String msgId) {
        clickedMessages.add(msgId);
    }

    /**
     * Removes nothing here, unlike the Xiaomi SDK.
     */
    public static void clearNotification(Context context, int notifyId) {
    }

    public static void clearNotification(Context context) {
    }

    public static void setLocalNotificationType(Context context, int notifyType) {
        localNotificationType = notifyType;
    }

    public static void clearLocalNotificationType(Context context) {
        localNotificationType = 0;
    }
}
