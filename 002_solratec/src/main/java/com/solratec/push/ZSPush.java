package com.solratec.push;

/**
 * Holds the app's push event handler for the push receiver.
 */
public class ZSPush {
    private static ZSPushMessageReceiverInterfaces sReceiver;

    public static void setReceiver(ZSPushMessageReceiverInterfaces receiver) {
        sReceiver = receiver;
    }

    public static ZSPushMessageReceiverInterfaces getReceiver() {
        return sReceiver;
    }
}
