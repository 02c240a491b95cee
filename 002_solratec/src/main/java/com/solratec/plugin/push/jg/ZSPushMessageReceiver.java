/*
 * Receives JPush SDK callbacks, logs each one and forwards it to the app-level listener returned
 * by ZSPush.getReceiver(). When no listener is set, the event is only logged, plus the SDK's
 * default handling for callbacks that call super. Tag, alias and mobile-number results reach the
 * listener as a sequence number, a success flag (true exactly when the error code is 0) and a
 * payload. The sequence is the one given to the plugin's matching request. For an opened
 * notification, the listener decides whether the SDK's default handling runs.
 */
package com.solratec.plugin.push.jg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.solratec.push.ZSPush;
import com.solratec.push.ZSPushMessageReceiverInterfaces;

public class ZSPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    /**
     * Fetched from ZSPush on every call instead of being cached, so each callback sees whatever
     * listener is set at that moment, or null.
     */
    private ZSPushMessageReceiverInterfaces getReceiver() {
        return ZSPush.getReceiver();
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        if (getReceiver()!=null){
            getReceiver().onMessage(customMessage);
        }

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        if (getReceiver()!=null){
            // A true return from the listener lets the SDK's default open handling run; false
            // suppresses it.
            if (getReceiver().onNotifyMessageOpened(notificationMessage)){
                super.onNotifyMessageOpened(context, notificationMessage);
            }
        }else {
            // With no listener, the default open handling always runs.
            super.onNotifyMessageOpened(context, notificationMessage);
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked]");
        if (getReceiver()!=null){
            getReceiver().onMultiActionClicked(intent);
        }

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        if (getReceiver()!=null){
            getReceiver().onNotifyMessageArrived(notificationMessage);
        }

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
        if (getReceiver()!=null){
            getReceiver().onNotifyMessageDismiss(notificationMessage);
        }

    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
        if (getReceiver()!=null){
            getReceiver().onRegister(registrationId);
        }
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
        if (getReceiver()!=null){
            getReceiver().onConnected(isConnected);
        }

    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
        if (getReceiver()!=null){
            getReceiver().onCommandResult(cmdMessage);
        }

    }
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, jPushMessage.toString());
        if (getReceiver()!=null){
            // Error code 0 gives success true and any other code gives false; the full message is
            // passed too, so the listener can read the tags or the error.
            getReceiver().onTagOperatorResult(jPushMessage.getSequence(),jPushMessage.getErrorCode()==0,jPushMessage);
        }
        // The base handler runs after the listener whether or not a listener exists.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        if (getReceiver()!=null){
            getReceiver().onCheckTagOperatorResult(jPushMessage.getSequence(),jPushMessage.getErrorCode()==0,jPushMessage);
        }
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        if (getReceiver()!=null){
            getReceiver().onAliasOperatorResult(jPushMessage.getSequence(),jPushMessage.getErrorCode()==0,jPushMessage);
        }
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onCommandResult] "+"2");
        if (getReceiver()!=null){
            // Only the mobile number is forwarded, not the whole JPushMessage.
            getReceiver().onMobileNumberOperatorResult(jPushMessage.getSequence(),jPushMessage.getErrorCode()==0,jPushMessage.getMobileNumber());
        }
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        if (getReceiver()!=null){
            // The listener receives the switch state and the SDK's source value unchanged, before
            // the base class handles the check.
            getReceiver().onNotificationSettingsCheck(isOn,source);
        }
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] " + "isOn:" + isOn + ",source:" + source);
    }
}
