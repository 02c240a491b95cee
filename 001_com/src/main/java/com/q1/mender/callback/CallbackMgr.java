/*
 * Routes patch load and parse results to the callback registered for each result's menderId. Both
 * maps live in one static instance, and registering again for the same menderId replaces the
 * earlier callback. Each dispatch silently drops a null result, a missing or empty menderId, or an
 * id with no callback. Otherwise it calls onSuccess, or onFailure with the result's code and
 * message.
 */
package com.q1.mender.callback;

import android.text.TextUtils;

import com.q1.mender.entity.ParseResult;
import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 回调分发器
 *
 */
public class CallbackMgr {

  private static final CallbackMgr sInstance = new CallbackMgr();

  private final Map<String, MenderLoadCallback> mLoadCallbacks = new HashMap<>();
  private final Map<String, MenderParseCallback> mParseCallbacks = new HashMap<>();

  private CallbackMgr() {
  }

  public static void dispatchLoadResult(PatchResult result) {

    if (result == null) {
      return;
    }

    String menderId = result.getMenderId();

    if (TextUtils.isEmpty(menderId)) {
      return;
    }

    MenderLoadCallback callback = getInstance().getLoadCallbacks().get(menderId);

    if (callback == null) {
      return;
    }

    if (result.isSucceed()) {
      callback.onSuccess(result);
    } else {
      callback.onFailure(result.getCode(), result.getMessage());
    }
  }

  public static void dispatchParseResult(ParseResult result) {

    if (result == null) {
      return;
    }

    PatchInfo patchInfo = result.getPatchInfo();

    // Parse results carry their menderId inside PatchInfo, so a result without PatchInfo cannot be
    // routed.
    if (patchInfo == null) {
      return;
    }

    String menderId = patchInfo.getMenderId();

    if (TextUtils.isEmpty(menderId)) {
      return;
    }

    MenderParseCallback callback = getInstance().getParseCallbacks().get(menderId);

    if (callback == null) {
      return;
    }

    if (result.isSucceed()) {
      callback.onSuccess(result);
    } else {
      callback.onFailure(result.getCode(), result.getMessage());
    }
  }

  private static CallbackMgr getInstance() {
    return sInstance;
  }

  public static void registerLoadCallback(String menderId, MenderLoadCallback callback) {
    getInstance().getLoadCallbacks().put(menderId, callback);
  }

  public static void registerParseCallback(String menderId, MenderParseCallback callback) {
    getInstance().getParseCallbacks().put(menderId, callback);
  }

  /**
   * Returns the live map rather than a copy, so changes made through it affect dispatch.
   */
  public Map<String, MenderLoadCallback> getLoadCallbacks() {
    return mLoadCallbacks;
  }

  public Map<String, MenderParseCallback> getParseCallbacks() {
    return mParseCallbacks;
  }

}
