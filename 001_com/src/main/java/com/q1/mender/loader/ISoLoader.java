/*
 * Loads the native libraries under a patch directory and returns a SoPatchResult.
 */
package com.q1.mender.loader;

import android.content.Context;

import com.q1.mender.entity.SoPatchResult;

public interface ISoLoader {
  SoPatchResult load(Context context, String soPatchDir);
}
