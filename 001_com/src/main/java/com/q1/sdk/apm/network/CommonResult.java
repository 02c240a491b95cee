package com.q1.sdk.apm.network;

/**
 * The envelope of the APM endpoints.
 */
public class CommonResult {
    public int code;
    public String message;
    public Object data;

    public boolean success() {
        return code == 0;
    }
}
