package com.q1.sdk.apm.core;

public interface UploadCallback {
    /** res: whether the log file was uploaded; fileName: its url, or the file name on failure. */
    void uploadResult(boolean res, String fileName);
}
