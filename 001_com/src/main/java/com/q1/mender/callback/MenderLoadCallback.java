/*
 * Receives the outcome of loading a patch: a PatchResult, or a code and a message.
 */
package com.q1.mender.callback;

import com.q1.mender.entity.PatchResult;

public interface MenderLoadCallback {
  void onSuccess(PatchResult patchResult);

  void onFailure(int code, String message);
}
