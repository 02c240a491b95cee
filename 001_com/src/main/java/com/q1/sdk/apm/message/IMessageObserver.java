/*
 * Callback through which a Message is handed to a receiver.
 */
package com.q1.sdk.apm.message;

import com.q1.sdk.apm.bean.Message;

public interface IMessageObserver {
    void onReceiveMsg(Message message);
}
