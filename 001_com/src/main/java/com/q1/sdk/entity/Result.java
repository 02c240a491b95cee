/*
 * Base for call results, holding an int result code and a message in protected fields so that
 * subclasses such as LoginResult can read and print them directly.
 */
package com.q1.sdk.entity;

/**
 * <p>接口返回参数基类</p>
 */
public class Result {

    protected int mResult;
    protected String mMessage;

    public String getMessage() {
        return mMessage;
    }

    public int getResult() {
        return mResult;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setResult(int result) {
        mResult = result;
    }

    @Override
    public String toString() {
        return "Result{"
                + "mResult=" + mResult
                + ", mMessage='" + mMessage + '\''
                + '}';
    }
}
