/*
 * Keeps, in memory, the parsed PatchInfo and the load PatchResult for each menderId. The two
 * accessor methods return the live maps, so changes made by callers show up here directly. The
 * maps are plain HashMaps with no locking. The results map is transient, so Java serialization
 * would skip it and leave it null after reading back; the null checks and the lazy re-creation in
 * savePatchResult cover that case.
 */
package com.q1.mender.service.impl;

import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.service.PatchService;
import com.q1.mender.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理补丁信息的实现类
 *
 */
public class PatchServiceImpl implements PatchService {

    private Map<String, PatchInfo>                mCurrentPatchInfo          = new HashMap<>();
    /**
     * Transient: after deserialization this field is null until savePatchResult creates a new map.
     */
    private transient Map<String, PatchResult>    mCurrentPatchLoadedResults = new HashMap<>();

    @Override
    public Map<String, PatchInfo> currentPatchInfo() {
        return mCurrentPatchInfo;
    }

    @Override
    public Map<String, PatchResult> currentPatchLoadedResult() {
        return mCurrentPatchLoadedResults;
    }

    @Override
    public PatchInfo getPatchInfo(String menderId) {
        return mCurrentPatchInfo.get(menderId);
    }

    @Override
    public PatchResult getPatchResult(String menderId) {
        return mCurrentPatchLoadedResults == null ? null : mCurrentPatchLoadedResults.get(menderId);
    }

    @Override
    public void put(String menderId, PatchInfo patchInfo) {
        mCurrentPatchInfo.put(menderId, patchInfo);
    }

    @Override
    public void removePatchInfo(String menderId) {
        mCurrentPatchInfo.remove(menderId);
    }

    @Override
    public void removePatchResult(String menderId) {
        if (mCurrentPatchLoadedResults == null) {
            return;
        }
        mCurrentPatchLoadedResults.remove(menderId);
    }

    @Override
    public void savePatchResult(PatchResult patchResult) {
        if (mCurrentPatchLoadedResults == null) {
            mCurrentPatchLoadedResults = new HashMap<>();
        }
        // The key comes from the result itself, so a second result for the same menderId replaces
        // the first.
        mCurrentPatchLoadedResults.put(patchResult.getMenderId(), patchResult);
        LogUtils.d("mCurrentPatchLoadedResults: " + mCurrentPatchLoadedResults.size());
    }
}
