/*
 * Holds the asset manager, resources and package name of a loaded resource patch, and builds a
 * ResHelper from them on demand.
 */
package com.q1.mender.entity;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.q1.mender.helper.ResHelper;

/**
 * 资源补丁加载结果
 *
 */

public class ResPatchResult extends BaseResult {

  private AssetManager mAssetManager;
  private Resources mResources;
  private String mResPackageName;
  private ResHelper mResHelper;

  public AssetManager getAssetManager() {
    return mAssetManager;
  }

  /**
   * Returns null when the context or resources are null or the package name is empty. These checks
   * run before the cache, so even a helper that was already built is not returned for a null
   * context. The first successful call builds and caches the helper; later calls reuse it and
   * ignore the context passed.
   */
  public ResHelper getResHelper(Context context) {

    if (context == null) {
      return null;
    }

    if (mResources == null) {
      return null;
    }

    if (TextUtils.isEmpty(mResPackageName)) {
      return null;
    }

    if (mResHelper == null) {
      mResHelper = new ResHelper(context, mResources, mResPackageName);
    }

    return mResHelper;
  }

  public String getResPackageName() {
    return mResPackageName;
  }

  public Resources getResources() {
    return mResources;
  }

  public void setAssetManager(AssetManager assetManager) {
    mAssetManager = assetManager;
  }

  public void setResPackageName(String resPackageName) {
    mResPackageName = resPackageName;
  }

  public void setResources(Resources resources) {
    mResources = resources;
  }
}
