package com.q1.mender.service;

import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;

import java.io.Serializable;
import java.util.Map;

/** The parsed patches and the results of loading them; saved to a file. */
public interface PatchService extends Serializable {
  Map<String, PatchInfo> currentPatchInfo();

  Map<String, PatchResult> currentPatchLoadedResult();

  PatchInfo getPatchInfo(String menderId);

  PatchResult getPatchResult(String menderId);

  void put(String menderId, PatchInfo patchInfo);

  void removePatchInfo(String menderId);

  void removePatchResult(String menderId);

  void savePatchResult(PatchResult patchResult);
}
