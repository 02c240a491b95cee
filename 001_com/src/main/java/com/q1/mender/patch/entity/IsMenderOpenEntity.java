package com.q1.mender.patch.entity;

/** Reply of the hot-update switch: result 1 = open. */
public class IsMenderOpenEntity {
  private int result;

  public int getResult() {
    return result;
  }
}
