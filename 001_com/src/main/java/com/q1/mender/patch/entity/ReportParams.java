/*
 * Carries the patch id and a result code to the PatchReporter callbacks.
 */
package com.q1.mender.patch.entity;

public class ReportParams {
  public String menderId;
  public int code;

  @Override
  public String toString() {
    return "ReportParams{menderId='" + menderId + "', code=" + code + '}';
  }
}
