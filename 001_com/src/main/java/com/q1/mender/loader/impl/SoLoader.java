/*
 * Loads every file one level down in the patch directory, one folder per ABI, with System.load,
 * and records failures in the result.
 */
package com.q1.mender.loader.impl;

import android.content.Context;

import com.q1.mender.entity.SoPatchResult;
import com.q1.mender.loader.ISoLoader;

import java.io.File;

/** Loads each .so of the patch's jni folder. */
public class SoLoader implements ISoLoader {
  @Override
  public SoPatchResult load(Context context, String soPatchDir) {
    SoPatchResult result = new SoPatchResult();
    result.setCode(1);
    // A null path, a missing directory or a plain file gives no listing, so nothing loads and the
    // code stays 1.
    File[] abis = soPatchDir == null ? null : new File(soPatchDir).listFiles();
    if (abis != null) {
      for (File abi : abis) {
        File[] libs = abi.listFiles();
        for (int i = 0; libs != null && i < libs.length; i++) {
          try {
            System.load(libs[i].getAbsolutePath());
          } catch (Throwable t) {
            result.setCode(15);
            result.setMessage(t.toString());
          }
        }
      }
    }
    return result;
  }
}
