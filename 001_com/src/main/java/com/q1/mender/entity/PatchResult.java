/*
 * Install outcome for one menderId, holding the patch version and the separate dex, resource and
 * so results. Success is its own flag, false by default and independent of the inherited code, so
 * a result on which only a code was set counts as failed.
 */
package com.q1.mender.entity;

/**
 * 补丁安装结果
 *
 */

public class PatchResult extends BaseResult {

  private String mMenderId;
  private int mPatchVersion;
  private boolean mSucceed = false;
  private DexPatchResult mDexPatchResult;
  private ResPatchResult mResPatchResult;
  private SoPatchResult mSoPatchResult;

  public PatchResult() {
  }

  /**
   * Mender.install builds results this way so that CallbackMgr can route them by menderId.
   */
  public PatchResult(String menderId) {
    mMenderId = menderId;
  }

  public DexPatchResult getDexPatchResult() {
    return mDexPatchResult;
  }

  public String getMenderId() {
    return mMenderId;
  }

  public int getPatchVersion() {
    return mPatchVersion;
  }

  public ResPatchResult getResPatchResult() {
    return mResPatchResult;
  }

  public SoPatchResult getSoPatchResult() {
    return mSoPatchResult;
  }

  /**
   * CallbackMgr chooses between onSuccess and onFailure from this flag alone.
   */
  public boolean isSucceed() {
    return mSucceed;
  }

  public void setDexPatchResult(DexPatchResult dexPatchResult) {
    mDexPatchResult = dexPatchResult;
  }

  public void setMenderId(String menderId) {
    mMenderId = menderId;
  }

  public void setPatchVersion(int patchVersion) {
    mPatchVersion = patchVersion;
  }

  public void setResPatchResult(ResPatchResult resPatchResult) {
    mResPatchResult = resPatchResult;
  }

  public void setSoPatchResult(SoPatchResult soPatchResult) {
    mSoPatchResult = soPatchResult;
  }

  public void setSucceed(boolean succeed) {
    mSucceed = succeed;
  }
}
