/*
 * Result of a phone-binding query: a code and a message, an int flag telling whether a phone is
 * bound, and a masked phone string. All four are public fields with matching accessors.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class QueryPhoneModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept as an int rather than a boolean; this class does not define which values mean bound.
     */
    public int isbindphone;
    public String maskphone;
    public String message;
    public int code;

    public int getCode() {
        return code;
    }

    public int getIsbindphone() {
        return isbindphone;
    }

    public String getMaskphone() {
        return maskphone;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIsbindphone(int isbindphone) {
        this.isbindphone = isbindphone;
    }

    public void setMaskphone(String maskphone) {
        this.maskphone = maskphone;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
