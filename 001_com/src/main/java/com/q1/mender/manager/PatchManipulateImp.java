/*
 * Supplies the Robust patch framework with one patch built from a file path given at construction.
 * fetchPatchList turns that path into a single Patch, or returns null when the file is missing.
 * ensurePatchExist and verifyPatch both return true, so the framework goes on to load whatever was
 * listed. copy is a standalone helper for copying one file to another.
 */
package com.q1.mender.manager;

import android.content.Context;
import android.util.Log;

import com.q1.meituan.robust.Patch;
import com.q1.meituan.robust.PatchManipulate;
import com.q1.meituan.robust.RobustApkHashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PatchManipulateImp extends PatchManipulate{
    private static final String TAG = "Mender_Patch";
    private String patchPath;

    public PatchManipulateImp(String patchPath){
        this.patchPath=patchPath;
    }

    /**
     * Throws a RuntimeException when the source file is absent and creates any missing parent
     * directories of the target. It then streams the bytes in 1 KB chunks, and the nested finally
     * blocks close both streams even if the write fails.
     */
    public void copy(String sourceFilePath, String targetFilePath) throws IOException {
        File sourceFile = new File(sourceFilePath);
        if(!sourceFile.exists()){
            throw new RuntimeException("source patch does not exist ");
        }
        File targetFile = new File(targetFilePath);
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        InputStream is = new FileInputStream(sourceFile);
        try{
            OutputStream os = new FileOutputStream(targetFile);
            try{
                byte[] buffer = new byte[1024];
                int length = -1;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
            }finally {
                os.close();
            }
        }finally {
            is.close();
        }
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        //返回true，使框架继续执行下面的补丁校验步骤
        return true;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        Log.w("robust", "robustApkHash :" + RobustApkHashUtils.readRobustApkHash(context));
        Patch patch = new Patch();
        patch.setName("q1sdk_patch");
        String sourcePath = this.patchPath;
        Log.w(TAG, "补丁存放位置path :" + sourcePath );
        Log.w(TAG, "path.length() - 4) :" + sourcePath.substring(0, sourcePath.length() - 4) );
        // Drops the last four characters, so "/data/x/patch.jar" becomes "/data/x/patch". A path
        // shorter than four characters makes substring throw StringIndexOutOfBoundsException.
        String targetPath = sourcePath.substring(0, sourcePath.length() - 4);
        patch.setLocalPath(targetPath);
        File patchFile = new File(sourcePath);
        // The check runs after the local path is set, and a null return gives the framework no
        // patch to apply.
        if(!patchFile.exists()){
            Log.w(TAG, "补丁文件不存在");
            return null;
        }
        // Names the class, inside the patch, that the framework reads to find which methods are
        // patched.
        patch.setPatchesInfoImplClassFullName("com.q1.sdk.patch.PatchesInfoImpl");
        List<Patch> patches = new ArrayList<>(1);
        patches.add(patch);
        Log.w(TAG, "已经构建补丁文件并返回");
        return patches;
    }
    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        //本实例不对补丁文件进行校验
        return true;
    }
}
