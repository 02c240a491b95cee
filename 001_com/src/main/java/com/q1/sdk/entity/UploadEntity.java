package com.q1.sdk.entity;

/**
 * Reply of the image upload: code (200 on success), message and result.
 */
public class UploadEntity {
    private int code;
    private String msg;
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
    }
}
