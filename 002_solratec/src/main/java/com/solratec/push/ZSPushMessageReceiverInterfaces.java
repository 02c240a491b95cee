/*
 * Callback contract the app implements and registers through ZSPush.setReceiver, from which the
 * push receiver reads it; there is one method for each kind of push SDK event.
 */
package com.solratec.push;

import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * The app's handler for push events, registered with ZSPush.setReceiver.
 */
public interface ZSPushMessageReceiverInterfaces {
    void onMessage(CustomMessage customMessage);

    /** Return true to let the push SDK open the notification as usual. */
    boolean onNotifyMessageOpened(NotificationMessage notificationMessage);

    void onMultiActionClicked(Intent intent);

    void onNotifyMessageArrived(NotificationMessage notificationMessage);

    void onNotifyMessageDismiss(NotificationMessage notificationMessage);

    void onRegister(String registrationId);

    void onConnected(boolean isConnected);

    void onCommandResult(CmdMessage cmdMessage);

    /**
     * Each operator-result callback carries the sequence number given to the matching
     * ZSPushInterface call, plus whether the operation succeeded.
     */
    void onTagOperatorResult(int sequence, boolean success, JPushMessage jPushMessage);

    void onCheckTagOperatorResult(int sequence, boolean success, JPushMessage jPushMessage);

    void onAliasOperatorResult(int sequence, boolean success, JPushMessage jPushMessage);

    void onMobileNumberOperatorResult(int sequence, boolean success, String mobileNumber);

    void onNotificationSettingsCheck(boolean isOn, int source);
}
