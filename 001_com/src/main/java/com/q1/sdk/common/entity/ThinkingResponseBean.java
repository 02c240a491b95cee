package com.q1.sdk.common.entity;

/**
 * Reply of the ThinkingData receiver; code 0 is accepted.
 */
public class ThinkingResponseBean {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }
}
