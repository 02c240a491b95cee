package com.q1.sdk.pay.entity;

/**
 * Reply of the sandbox pay notify (callback/sandboxnotify): code 1 means the sandbox order is paid.
 */
public class SandboxNotifyResult {
    public int code;

    public int getCode() {
        return code;
    }
}
