package com.q1.sdk.common.entity;

/**
 * Outcome of the last config fetch, shown by the integration check page.
 */
public class Q1HelperEntity {

    public int code;
    public String msg;

    public Q1HelperEntity(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
