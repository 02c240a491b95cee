/*
 * Describes one parsed patch. It holds its identity (menderId, baseId and patchVersionCode), the
 * patch types, the package name, the dex, resource, so and original patch paths, and a base
 * directory. Equality and hashing use only the three identity fields, so infos that differ only in
 * paths or types count as equal in sets and maps. The class is Serializable, so instances can be
 * written with Java serialization. A separate flag, false by default, marks whether an already
 * installed patch should be uninstalled.
 */
package com.q1.mender.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;

/**
 * 解析完成的补丁信息
 *
 */

public class PatchInfo implements Serializable {

  private String baseId;
  private String menderId;
  private Set<String> type;
  private int patchVersionCode;
  private String packageName;

  private String dexPatchPath;
  private String resPatchPath;
  private String originalPatchPath;

  private String mSoPatchPath;
  private String mBasePatchDir;

  /**
   * 是否需要卸载已安装的补丁
   */
  private boolean mNeedUninstall = false;

  @Override
  public boolean equals(Object o) {
    if (this == o) {//若是同一个对象
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    // The double negation reads as: menderId and baseId both match, with two nulls counting as
    // equal through TextUtils.equals, and patchVersionCode is the same. For example, id "a", base
    // "b" and version 3 on both sides gives true.
    PatchInfo patchInfo = (PatchInfo) o;

    //  只比较menderId、baseId和patchVersionCode
    return !(!TextUtils.equals(menderId, patchInfo.menderId)
            || !TextUtils.equals(baseId, patchInfo.baseId)) && patchVersionCode == patchInfo.patchVersionCode;
  }

  public String getBaseId() {
    return baseId;
  }

  public String getBasePatchDir() {
    return mBasePatchDir;
  }

  public String getDexPatchPath() {
    return dexPatchPath;
  }

  public String getMenderId() {
    return menderId;
  }

  public String getOriginalPatchPath() {
    return originalPatchPath;
  }

  public String getPackageName() {
    return packageName;
  }

  public int getPatchVersionCode() {
    return patchVersionCode;
  }

  public String getResPatchPath() {
    return resPatchPath;
  }

  public String getSoPatchDir() {
    return mSoPatchPath;
  }

  public Set<String> getType() {
    return type;
  }

  @Override
  public int hashCode() {

    // Hashes the same three fields as equals, with the version boxed, so equal infos share a hash
    // code.
    return Arrays.hashCode(new Object[]{menderId, baseId, patchVersionCode});
  }

  public boolean isNeedUninstall() {
    return mNeedUninstall;
  }

  public void setBaseDir(String basePatchDir) {
    mBasePatchDir = basePatchDir;
  }

  public void setBaseId(String baseId) {
    this.baseId = baseId;
  }

  public void setDexPatchPath(String dexPatchPath) {
    this.dexPatchPath = dexPatchPath;
  }

  public void setMenderId(String menderId) {
    this.menderId = menderId;
  }

  public void setNeedUninstall(boolean needUninstall) {
    mNeedUninstall = needUninstall;
  }

  public void setOriginalPatchPath(String originalPatchPath) {
    this.originalPatchPath = originalPatchPath;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setPatchVersionCode(int patchVersionCode) {
    this.patchVersionCode = patchVersionCode;
  }

  public void setResPatchPath(String resPatchPath) {
    this.resPatchPath = resPatchPath;
  }

  /**
   * Sets the value that getSoPatchDir returns.
   */
  public void setSoPatchPatch(String soPatchPath) {
    mSoPatchPath = soPatchPath;
  }

  public void setType(Set<String> type) {
    this.type = type;
  }

  @Override
  public String toString() {
    // Leaves out the package name and all paths.
    return "PatchInfo{" +
            "menderId='" + menderId + '\'' +
            ", baseId='" + baseId + '\'' +
            ", type=" + type +
            ", patchVersionCode='" + patchVersionCode + '\'' +
            '}';
  }
}
