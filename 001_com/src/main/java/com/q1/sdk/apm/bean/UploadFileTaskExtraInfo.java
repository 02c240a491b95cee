package com.q1.sdk.apm.bean;

/**
 * What an upload task sends: 1 crash, 2 block, 3 ANR logs.
 */
public class UploadFileTaskExtraInfo {
    public int uploadType;
}
