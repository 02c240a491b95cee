/*
 * Installs an already parsed PatchInfo into the running application, giving a PatchResult, and
 * declares uninstall beside it.
 */
package com.q1.mender.loader;

import android.app.Application;

import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;

public interface PatchInstaller {
  PatchResult installParsedPatch(Application applicationContext, PatchInfo patchInfo);

  void uninstall();
}
