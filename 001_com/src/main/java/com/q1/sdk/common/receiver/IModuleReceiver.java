package com.q1.sdk.common.receiver;

/**
 * A module's event receiver, started by ReceiverManager.registerReceiver.
 */
public interface IModuleReceiver {

    void onInit();
}
