package com.q1.sdk.push.entity;

/**
 * STAND-IN: the push module's registration answer (code 0 on success).
 */
public class PushToken {
    private final int code;
    private final String msg;
    private final String identifier;
    private final String token;

    public PushToken(int code, String msg, String identifier, String token) {
        this.code = code;
        this.msg = msg;
        this.identifier = identifier;
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getToken() {
        return token;
    }
}
