/*
 * Static slot holding the app's HMS push handler: the app stores a MessageReceiver with
 * setMessageReceiver, and ZSHmsMessageService reads it back with getMessageReceiver to forward
 * each event. Until it is set, the getter returns null.
 */
package com.solratec.pushhuawei;

import android.os.Bundle;

import com.huawei.hms.push.RemoteMessage;

/**
 * Holds the app's handler for HMS push events, which ZSHmsMessageService forwards to.
 */
public class ZSHmsPushClient {
    private static MessageReceiver sReceiver;

    /**
     * Token and token-error events each come in two forms, with and without a Bundle, so an
     * implementation handles both.
     */
    public interface MessageReceiver {
        void onMessageReceived(RemoteMessage message);

        void onMessageSent(String msgId);

        void onSendError(String msgId, Exception exception);

        void onNewToken(String token);

        void onNewToken(String token, Bundle bundle);

        void onTokenError(Exception exception);

        void onTokenError(Exception exception, Bundle bundle);

        void onMessageDelivered(String msgId, Exception exception);
    }

    public static void setMessageReceiver(MessageReceiver receiver) {
        sReceiver = receiver;
    }

    public static MessageReceiver getMessageReceiver() {
        return sReceiver;
    }
}
