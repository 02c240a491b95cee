/*
 * Receives HMS push service callbacks and forwards each one unchanged to the receiver registered
 * in ZSHmsPushClient, dropping the event when none is registered. Both new-token callbacks first
 * ask ZSOpenCore to run the huaweipush plugin's subscribeDefalue, so topic subscriptions are
 * renewed on every token refresh even when no receiver is set.
 */
package com.solratec.plugin.push.huawei;

import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.solratec.opencore.ZSOpenCore;
import com.solratec.pushhuawei.ZSHmsPushClient;

public class ZSHmsMessageService extends HmsMessageService {
    private final static String Tag = "ZSHmsMessageService";

    private static String token = "";


    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.v(Tag, "onMessageReceived called");
        // The receiver is looked up on each callback rather than cached, so a receiver registered
        // later still gets the events that follow.
        if (ZSHmsPushClient.getMessageReceiver() != null){
            ZSHmsPushClient.getMessageReceiver().onMessageReceived(message);
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        Log.v(Tag, "onMessageSent called:" + msgId);
        if (ZSHmsPushClient.getMessageReceiver() != null){
            ZSHmsPushClient.getMessageReceiver().onMessageSent(msgId);
        }
    }

    @Override
    public void onSendError(String msgId, Exception e) {
        Log.v(Tag, "onSendError called:" + msgId + ",error:" + e.getLocalizedMessage());
        if (ZSHmsPushClient.getMessageReceiver() != null){
            ZSHmsPushClient.getMessageReceiver().onSendError(msgId,e);
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.v(Tag, "onNewToken called:" + token);
        // Calls the plugin through ZSOpenCore by the string names "huaweipush" and
        // "subscribeDefalue". The second name must match the no-argument entry registered in the
        // plugin's setFunctionMap.
        ZSOpenCore.getInstance().callFunction("huaweipush","subscribeDefalue");
        if (ZSHmsPushClient.getMessageReceiver() != null){
            ZSHmsPushClient.getMessageReceiver().onNewToken(token);
        }
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        Log.v(Tag, "onNewToken called:" + token + " with bundle");
        // Same re-subscription as the single-argument overload. This overload also logs when no
        // receiver is set, so a dropped token event is visible.
        ZSOpenCore.getInstance().callFunction("huaweipush","subscribeDefalue");
        if (ZSHmsPushClient.getMessageReceiver() != null){
            ZSHmsPushClient.getMessageReceiver().onNewToken(token,bundle);
        } else {
            Log.v(Tag, "ZSHmsPushClient.getMessageReceiver is null");
        }
    }

    @Override
    public void onTokenError(Exception e) {
        Log.v(Tag, "onTokenError error:" + e.getLocalizedMessage());
        if (ZSHmsPushClient.getMessageReceiver() != null){
            ZSHmsPushClient.getMessageReceiver().onTokenError(e);
        }
    }

    @Override
    public void onTokenError(Exception e, Bundle bundle) {
        Log.v(Tag, "onTokenError error with bundle:" + e.getLocalizedMessage());
        if (ZSHmsPushClient.getMessageReceiver() != null){
            ZSHmsPushClient.getMessageReceiver().onTokenError(e,bundle);
        }
    }

    @Override
    public void onMessageDelivered(String messageId, Exception exception) {
        // exception may be null, so the log uses an empty string in that case instead of calling
        // getLocalizedMessage on it.
        Log.v(Tag, "onMessageDelivered called:" + messageId + ",error:" + (exception == null ? "" :exception.getLocalizedMessage()));
        if (ZSHmsPushClient.getMessageReceiver() != null){
            ZSHmsPushClient.getMessageReceiver().onMessageDelivered(messageId, exception);
        }
    }
}
