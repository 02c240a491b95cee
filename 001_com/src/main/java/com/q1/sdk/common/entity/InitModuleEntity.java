/*
 * Records the outcome of one initialization step. The event name, success flag, message and
 * privacy-agreement flag are fixed by the constructor, while the cost text can be added later
 * through setStream_cost. toString consults PatchProxy first and otherwise prints all five values.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class InitModuleEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String stream_event;
    /**
     * Not final and not set by the constructor, so it stays null until setStream_cost runs and
     * prints as null before then.
     */
    public String stream_cost;
    public final boolean stream_status;
    public final String stream_message;
    public final boolean agree_privacy;

    /**
     * All four values must be known up front because their fields are final; only the cost is left
     * open.
     */
    public InitModuleEntity(String stream_event, boolean stream_status, String stream_message, boolean agree_privacy) {
        this.stream_event = stream_event;
        this.stream_status = stream_status;
        this.stream_message = stream_message;
        this.agree_privacy = agree_privacy;
    }

    public String getStreamEvent() {
        return stream_event;
    }

    public String getStreamMessage() {
        return stream_message;
    }

    public String getStream_cost() {
        return stream_cost;
    }

    public boolean isAgreePrivacy() {
        return agree_privacy;
    }

    public boolean isStreamStatus() {
        return stream_status;
    }

    public void setStream_cost(String stream_cost) {
        this.stream_cost = stream_cost;
    }

    @Override
    public String toString() {
        Class[] argsClass = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 317, argsClass, String.class);
        if (patchProxyResult.isSupported)
            return (String) patchProxyResult.result;
        final StringBuilder sb = new StringBuilder("InitModuleEntity{");
        sb.append("stream_event='").append(stream_event).append('\'');
        sb.append(", stream_status=").append(stream_status);
        sb.append(", stream_message='").append(stream_message).append('\'');
        // agree_privacy is a boolean but is printed inside quotes, as in agree_privacy='true',
        // while stream_cost follows unquoted.
        sb.append(", agree_privacy='").append(agree_privacy).append('\'');
        sb.append(", stream_cost=").append(stream_cost);
        sb.append('}');
        return sb.toString();
    }
}
