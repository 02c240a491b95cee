/*
 * Pairs a required event name, given to the constructor, with an optional ext string that stays
 * null until setExt is called.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class HotfixEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String event;
    public String ext;

    public HotfixEntity(String event) {
        this.event = event;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
