/*
 * Holds the reply to a patch fetch made by HttpHelper.fetch: an error code and message, a
 * condition string, a FetchResult with the patch details, and a validTime mode. Getters and
 * setters do no checks, so fields stay null or zero until set.
 */
package com.q1.mender.patch.entity;

/**
 * 请求更新返回值
 */
public class FetchPatchEntity {

    /**
     * 默认生效次数
     */
    public static final int EFFECTIVE_MODE_DEFAULT = 1;
    /**
     * 立即生效（不重启）
     */
    public static final int EFFECTIVE_MODE_IMMEDIATELY = 2;
    /**
     * 弹框提示重启
     */
    public static final int EFFECTIVE_MODE_SHOW_DIALOG = 3;

    private String condition;
    private int errorCode;
    private String message;
    private FetchResult result;
    /**
     * Starts at EFFECTIVE_MODE_DEFAULT (1) and keeps that value unless setValidTime is called.
     */
    private int validTime = EFFECTIVE_MODE_DEFAULT;

    public String getCondition() {
        return condition;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public FetchResult getResult() {
        return result;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(FetchResult result) {
        this.result = result;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }
}
