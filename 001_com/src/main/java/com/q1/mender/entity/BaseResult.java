package com.q1.mender.entity;

/** A result code (1 = ok, see CommonResultCode) and its message. */
public class BaseResult {
  protected int code;
  protected String message;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message == null ? com.q1.mender.constant.CommonResultCode.codeStr(code) : message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
