// Stand-in for the HMS error (com.huawei.hms.common.ApiException).
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
