/*
 * Holds a captcha check outcome as two strings, a status code and a message. Because the code is
 * kept as text, callers compare it as a string, not as a number.
 */
package com.q1.sdk.user.entity;

/**
 * 验证码验证结果参数
 */
public class CaptchaSpitBean {
    // 验证结果码
    public String statusCode;
    // 结果描述
    public String tipMessage;

    public String getStatusCode() {
        return statusCode;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }
}
