package com.q1.common.lib.glide.request;

/** Images shown while loading, on error and for an empty url. */
public class RequestOptions {
    public int placeholderId;
    public int errorId;
    public int fallbackId;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions fallback(int resourceId) {
        fallbackId = resourceId;
        return this;
    }
}
