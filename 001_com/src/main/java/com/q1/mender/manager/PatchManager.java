/*
 * Keeps the library's patch bookkeeping in a PatchService object that is shared for the whole
 * process. The object is restored from a ".menderInfo" file in the mender cache directory when the
 * single instance is built. Lookups are delegated straight to that service. Saving parsed info and
 * uninstalling change the service and then write the whole object back to the file through commit,
 * and uninstall also deletes the patch's directory on disk.
 */
package com.q1.mender.manager;

import android.content.Context;
import android.text.TextUtils;

import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.service.PatchService;
import com.q1.mender.service.impl.PatchServiceImpl;
import com.q1.mender.util.LogUtils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.mender.utils.FileUtils;

import java.io.File;
import java.util.Map;

public class PatchManager {

    private Context mContext;
    PatchService mPatchService;

    private static PatchManager sInstance;

    private PatchManager(Context context) {
        mContext = context;

        mPatchService = MenderFileUtils.readObjectFromFile(getMenderCacheFile(context));
        if (mPatchService == null) {
            //当前PatchService还没有数据
            mPatchService = new PatchServiceImpl();
        }
    }

    private void commit() {
        File file = getMenderCacheFile(mContext);
        // The whole service object is written, replacing what the cache file held before.
        MenderFileUtils.writeObject2File(mPatchService, file);
    }

    /**
     * Only the context from the very first call is used, and later calls get the same instance
     * whatever context they pass.
     */
    public static PatchManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PatchManager.class) {
                if (sInstance == null) {
                    sInstance = new PatchManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取缓存文件
     */
    private File getMenderCacheFile(Context context) {
        File dir = MenderFileUtils.getMenderCacheDir(context);
        File file = new File(dir, ".menderInfo");
        // The file is created up front, so both the first read and later writes have a file to
        // use.
        MenderFileUtils.createFileIfNotExist(file);
        return file;
    }
    /**
     * 获取当前补丁信息
     *
     * @return Map<String, PatchInfo> 某app内的补丁信息，key:menderId, value:补丁包信息PatchInfo
     */
    public Map<String, PatchInfo> currentPatchInfo() {
        return mPatchService.currentPatchInfo();
    }
    /**
     * 从文件缓存中获取补丁处理结果
     */
    public PatchResult getLoadedPatchResult(String menderId) {
        return mPatchService.getPatchResult(menderId);
    }

    /**
     * 从文件缓存中获取已经解析过的补丁信息
     */
    public PatchInfo getPatchInfo(String menderId) {
        return mPatchService.getPatchInfo(menderId);
    }
    /**
     * 保存补丁处理结果到文件缓存中
     */
    public void saveLoadedPatchResult(PatchResult result) {
        // This only updates the in-memory service, and the result reaches the cache file only when
        // a later commit runs.
        mPatchService.savePatchResult(result);
    }
    /**
     * 将解析过的补丁信息保存在文件缓存中
     */
    public void saveParsedPatchInfo(PatchInfo patchInfo) {
        mPatchService.put(patchInfo.getMenderId(), patchInfo);
        //提交修改到文件缓存中
        commit();
    }

    public void uninstall(String menderId) {
        PatchInfo info = getPatchInfo(menderId);
        // When no PatchInfo exists, the method returns before removing anything, so any stored
        // PatchResult for this id is left as it is.
        if (info == null) {
            //已经删除
            return;
        }
        mPatchService.removePatchInfo(menderId);
        mPatchService.removePatchResult(menderId);
        // The cache is committed before the directory is deleted, so a failed delete still leaves
        // the patch unregistered.
        commit();

        String baseDir = info.getBasePatchDir();
        // An empty base dir means there is nothing on disk to delete, and the cache entries are
        // already gone.
        if (TextUtils.isEmpty(baseDir)) {
            return;
        }
        File file = new File(baseDir);
        boolean result = FileUtils.deleteDir(file);
        LogUtils.d("uninstall " + menderId + ", result: " + result);
    }
}
