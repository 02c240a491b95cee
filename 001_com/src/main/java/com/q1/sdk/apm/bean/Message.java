package com.q1.sdk.apm.bean;

/**
 * A message on an APM bus: 16 crash, 32 event, 48 block, 64 ANR; 83 task consumed, 88 task
 * failed; 84-87 report and upload notes.
 */
public class Message {
    public int type;
    public Object msg;

    public Message(int type, Object msg) {
        this.type = type;
        this.msg = msg;
    }
}
