package com.q1.common.reporter.entity;

/** A report that ran out of retries, kept in the database: its url and serialized params. */
public class EventDBEntity {
    private final long id;
    private final String url;
    private final byte[] data;

    public EventDBEntity(long id, String url, byte[] data) {
        this.id = id;
        this.url = url;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "EventDBEntity{id=" + id + ", url='" + url + "'}";
    }
}
