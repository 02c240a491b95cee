/*
 * Parse outcome carrying the parsed PatchInfo; it counts as succeeded only when code equals 1.
 */
package com.q1.mender.entity;

/**
 * 解析结果
 *
 */

public class ParseResult extends BaseResult {

  private PatchInfo mPatchInfo;

  public PatchInfo getPatchInfo() {
    return mPatchInfo;
  }

  public boolean isSucceed() {
    return code == 1;
  }

  public void setPatchInfo(PatchInfo patchInfo) {
    mPatchInfo = patchInfo;
  }
}
