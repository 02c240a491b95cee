package com.q1.mender.loader.impl;

import android.app.Application;

import com.q1.meituan.robust.PatchExecutor;
import com.q1.mender.entity.DexPatchResult;
import com.q1.mender.loader.IDexLoader;
import com.q1.mender.manager.PatchManipulateImp;
import com.q1.mender.util.LogUtils;

/**
 * Loads a Robust dex patch (a .jar): the patched classes' redirect fields point at the patch.
 * The patch stays in effect until the process ends.
 */
public class DexLoaderV2 implements IDexLoader {
  @Override
  public DexPatchResult load(Application applicationContext, String dexPatchPath) {
    DexPatchResult result = new DexPatchResult();
    boolean applied = new PatchExecutor(applicationContext, new PatchManipulateImp(dexPatchPath)).applyPatchList();
    result.setCode(applied ? 1 : 15);
    LogUtils.d("DexLoaderV2 load " + dexPatchPath + ": " + applied);
    return result;
  }

  @Override
  public void unload() {
    LogUtils.d("DexLoaderV2 unload: the patch is dropped at the next start");
  }
}
