/*
 * Contract for the push operations an app can request, each taking the current Activity. Alias,
 * tag and mobile-number calls carry a sequence number, which the operator-result callbacks of
 * ZSPushMessageReceiverInterfaces also carry, so a caller can pair a result with its request.
 */
package com.solratec.push;

import android.app.Activity;

import java.util.Set;

/**
 * Push calls the app can make on the push plugin model.
 */
public interface ZSPushInterface {
    void stopPush(Activity activity);

    void resumePush(Activity activity);

    boolean isPushStopped(Activity activity);

    String getRegistrationID(Activity activity);

    void setChannel(Activity activity, String channel);

    void setAlias(Activity activity, int sequence, String alias);

    void deleteAlias(Activity activity, int sequence);

    void getAlias(Activity activity, int sequence);

    void setTags(Activity activity, int sequence, Set<String> tags);

    void addTags(Activity activity, int sequence, Set<String> tags);

    void deleteTags(Activity activity, int sequence, Set<String> tags);

    void cleanTags(Activity activity, int sequence);

    void getAllTags(Activity activity, int sequence);

    void setMobileNumber(Activity activity, int sequence, String mobileNumber);

    void clearAllNotifications(Activity activity);

    void clearNotificationById(Activity activity, int notificationId);

    /**
     * Local notifications are identified by a long id, matching
     * ZSPushLocalNotification.getNotificationId, while clearNotificationById takes an int id.
     */
    void addLocalNotification(Activity activity, ZSPushLocalNotification notification);

    void removeLocalNotification(Activity activity, long notificationId);

    void clearLocalNotifications(Activity activity);

    /**
     * Returns an int rather than a boolean, so an implementation can report more states than on
     * and off.
     */
    int isNotificationEnabled(Activity activity);
}
