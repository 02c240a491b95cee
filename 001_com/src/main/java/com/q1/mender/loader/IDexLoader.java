/*
 * Applies a dex patch found at a path to the app and reports a DexPatchResult.
 */
package com.q1.mender.loader;

import android.app.Application;

import com.q1.mender.entity.DexPatchResult;

public interface IDexLoader {
  DexPatchResult load(Application applicationContext, String dexPatchPath);

  void unload();
}
