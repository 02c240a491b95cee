/*
 * Builds one reporting event: the caller supplies the event name and optional extra data, and the
 * constructor fills stream id, parent and source from the ReportTraceRepository obtained through
 * CacheFactory, then stamps the current time. Those values are captured once at construction, so
 * changing the repository afterwards does not alter an existing entity.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ReportTraceRepository;

import java.util.HashMap;

/**
 * Description:用于日志上报的事件实体，根据该实体，结合上下文附加数据，形成事件上报实体
 */
public class EventStatusEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only non-final field; with the one-argument constructor it stays null until setStreamExt
     * supplies a map.
     */
    public HashMap<String, Object> stream_ext;
    public final String stream_event;
    public final String stream_id;
    public final String stream_parent;
    public final String stream_from;
    public final long timestamp;

    public EventStatusEntity(String stream_event) {
        // obtainRepository is called once per field below, and stream_from takes the text of the
        // current event-source object through getValue.
        this.stream_id = CacheFactory.obtainRepository(ReportTraceRepository.class).getStreamId();
        this.stream_parent = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurLoginType();
        this.stream_from = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurEventFromType().getValue();
        // Wall-clock milliseconds since the epoch, so the value can move backwards if the device
        // clock is changed.
        this.timestamp = System.currentTimeMillis();
        this.stream_event = stream_event;
    }

    public EventStatusEntity(String stream_event, HashMap<String, Object> stream_ext) {
        this.stream_id = CacheFactory.obtainRepository(ReportTraceRepository.class).getStreamId();
        this.stream_parent = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurLoginType();
        this.stream_from = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurEventFromType().getValue();
        this.timestamp = System.currentTimeMillis();
        this.stream_event = stream_event;
        // Stores the caller's map itself, so later edits to that map show up in this event.
        this.stream_ext = stream_ext;
    }

    public String getStreamEvent() {
        return stream_event;
    }

    public void setStreamExt(HashMap<String, Object> stream_ext) {
        this.stream_ext = stream_ext;
    }

    @Override
    public String toString() {
        Class[] argsClass = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 316, argsClass, String.class);
        if (patchProxyResult.isSupported)
            return (String) patchProxyResult.result;
        final StringBuilder sb = new StringBuilder("EventStatusEntity{");
        sb.append("stream_id='").append(stream_id).append('\'');
        sb.append(", stream_event='").append(stream_event).append('\'');
        sb.append(", stream_parent='").append(stream_parent).append('\'');
        sb.append(", stream_ext=").append(stream_ext);
        sb.append(", stream_from='").append(stream_from).append('\'');
        sb.append(", timestamp=").append(timestamp);
        sb.append('}');
        return sb.toString();
    }
}
