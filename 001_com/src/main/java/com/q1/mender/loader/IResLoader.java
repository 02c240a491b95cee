/*
 * Opens a resource patch file and returns it as a ResPatchResult.
 */
package com.q1.mender.loader;

import android.content.Context;

import com.q1.mender.entity.ResPatchResult;

public interface IResLoader {
  ResPatchResult load(Context context, String resPatchPath);
}
