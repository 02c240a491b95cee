// Stand-in for the GDT (Tencent Ads) error (com.qq.e.comm.util.AdError).
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** What each GDT stand-in answers: it loads no ad. */
    public static AdError noAd(String posId) {
        return new AdError(5004, "no ad: the GDT stand-in loads none (pos id " + posId + ")");
    }
}
