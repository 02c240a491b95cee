package com.q1.sdk.user.entity;

/**
 * The result of levitatedsphere/customizeforward: a second-level menu entry.
 */
public class TextListEntity {
    public String text;
    public String url;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
