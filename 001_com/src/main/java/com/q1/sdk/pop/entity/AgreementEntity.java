/*
 * Holds one agreement entry's title, url, page type and native type as plain mutable fields with
 * getters and setters, and checks none of the values.
 */
package com.q1.sdk.pop.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class AgreementEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This stays null until setNativeType is called; the enum has a single constant,
     * PERMISSION_DETAIL.
     */
    public NativeType nativeType;
    /**
     * Starts at 0 unless setPageType changes it.
     */
    public int pageType = 0;
    /**
     * AgreementAdapter reads this as the row text.
     */
    public String title;
    public String url;

    public enum NativeType {
        PERMISSION_DETAIL;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public NativeType getNativeType() {
        return this.nativeType;
    }

    public int getPageType() {
        return this.pageType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setNativeType(NativeType nativeType) {
        this.nativeType = nativeType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
