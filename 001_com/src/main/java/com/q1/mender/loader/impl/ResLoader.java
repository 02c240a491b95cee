/*
 * Builds a separate AssetManager and Resources over a resources.apk patch, using the host's
 * display metrics and configuration, so the patch's resources can be read beside the host's.
 */
package com.q1.mender.loader.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.q1.mender.entity.ResPatchResult;
import com.q1.mender.loader.IResLoader;

/** Opens a resources.apk patch as its own Resources (code 1), or code 14. */
public class ResLoader implements IResLoader {
  @Override
  public ResPatchResult load(Context context, String resPatchPath) {
    ResPatchResult result = new ResPatchResult();
    try {
      // The constructor and addAssetPath are reached by reflection. Any exception here or while
      // building Resources goes to the catch, which sets code 14 and the exception text.
      AssetManager assetManager = AssetManager.class.newInstance();
      AssetManager.class.getMethod("addAssetPath", String.class).invoke(assetManager, resPatchPath);
      Resources host = context.getResources();
      Resources resources = new Resources(assetManager, host.getDisplayMetrics(), host.getConfiguration());
      PackageInfo info = context.getPackageManager().getPackageArchiveInfo(resPatchPath, 0);
      result.setAssetManager(assetManager);
      result.setResources(resources);
      // getPackageArchiveInfo returns null when it cannot read the archive, and the host package
      // name is used then.
      result.setResPackageName(info != null ? info.packageName : context.getPackageName());
      result.setCode(1);
    } catch (Exception e) {
      result.setCode(14);
      result.setMessage(e.toString());
    }
    return result;
  }
}
