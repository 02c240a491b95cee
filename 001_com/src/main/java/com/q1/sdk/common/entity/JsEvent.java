/*
 * Holds an event name and an untyped message payload; msg is typed Object, so callers must check
 * its runtime type before casting.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class JsEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String eventName;
    public Object msg;

    public String getEventName() {
        return eventName;
    }

    public Object getMsg() {
        return msg;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }
}
