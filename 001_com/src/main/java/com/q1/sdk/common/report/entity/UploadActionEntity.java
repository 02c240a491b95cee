package com.q1.sdk.common.report.entity;

/**
 * One SDK action (a view id or a local message id) in the "sdkdata" list of an analytics upload.
 */
public class UploadActionEntity {
    private String viewID;

    public String getViewID() {
        return viewID;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }
}
