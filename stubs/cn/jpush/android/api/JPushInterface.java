// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): the push service is not rebuilt and
// registers nothing. It keeps what it is given (alias, tags, mobile number, channel, local notifications,
// stopped state) and answers each alias/tag/mobile operation to the app's JPushMessageReceiver by a
// broadcast, as the SDK does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static boolean debugMode;
    public static boolean stopped;
    public static String channel;
    public static String alias;
    public static String mobileNumber;
    public static final Set<String> tags = new LinkedHashSet<>();
    public static final Map<Long, JPushLocalNotification> localNotifications = new LinkedHashMap<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** Nothing is registered with the push service, so there is no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setChannel(Context context, String value) {
        channel = value;
    }

    public static void setAlias(Context context, int sequence, String value) {
        alias = value;
        answer(context, "alias", sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        answer(context, "alias", sequence);
    }

    public static void getAlias(Context context, int sequence) {
        answer(context, "alias", sequence);
    }

    public static Set<String> filterValidTags(Set<String> values) {
        Set<String> valid = new LinkedHashSet<>();
        for (String t : values) {
            if (t != null && !t.trim().isEmpty() && t.length() <= 40) {
                valid.add(t);
            }
        }
        return valid;
    }

    public static void setTags(Context context, int sequence, Set<String> values) {
        tags.clear();
        tags.addAll(values);
        answer(context, "tags", sequence);
    }

    public static void addTags(Context context, int sequence, Set<String> values) {
        tags.addAll(values);
        answer(context, "tags", sequence);
    }

    public static void deleteTags(Context context, int sequence, Set<String> values) {
        tags.removeAll(values);
        answer(context, "tags", sequence);
    }

    public static void cleanTags(Context context, int sequence) {
        tags.clear();
        answer(context, "tags", sequence);
    }

    public static void getAllTags(Context context, int sequence) {
        answer(context, "tags", sequence);
    }

    public static void setMobileNumber(Context context, int sequence, String value) {
        mobileNumber = value;
        answer(context, "mobile", sequence);
    }

    /**
     * This is empty here. The SDK removes the notifications JPush has shown from the notification
     * tray.
     */
    public static void clearAllNotifications(Context context) {
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }

    /**
     * This only stores the notification by its id, and a second one with the same id replaces the
     * first. The SDK schedules it to be shown at its broadcast time.
     */
    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        localNotifications.put(notification.getNotificationId(), notification);
    }

    /**
     * This only drops the stored entry. The SDK also cancels the scheduled notification.
     */
    public static void removeLocalNotification(Context context, long notificationId) {
        localNotifications.remove(notificationId);
    }

    public static void clearLocalNotifications(Context context) {
        localNotifications.clear();
    }

    public static int isNotificationEnabled(Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    /**
     * This answers at once by a broadcast limited to this app. There is no server round trip and
     * no failure is possible, unlike the SDK, which answers after its server replies.
     */
    private static void answer(Context context, String operation, int sequence) {
        context.sendBroadcast(new Intent(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName())
                .putExtra("operation", operation).putExtra("sequence", sequence));
    }
}
