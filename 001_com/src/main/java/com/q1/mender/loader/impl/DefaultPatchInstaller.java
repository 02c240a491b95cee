/*
 * Installs a parsed patch by checking that its files exist, then loading its resource part and its
 * dex part through loaders built in the constructor. It stops at the first non-1 code and returns
 * that code in the result. On success the result is saved in PatchManager, stamped with the patch
 * version and marked succeeded. The latest result is kept so that uninstall unloads dex only after
 * a successful install.
 */
package com.q1.mender.loader.impl;

import android.app.Application;
import android.content.Context;

import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.entity.DexPatchResult;
import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.entity.ResPatchResult;
import com.q1.mender.entity.SoPatchResult;
import com.q1.mender.loader.IDexLoader;
import com.q1.mender.loader.IResLoader;
import com.q1.mender.loader.ISoLoader;
import com.q1.mender.loader.PatchInstaller;
import com.q1.mender.manager.PatchManager;
import com.q1.mender.util.LogUtils;

import java.io.File;
import java.util.Set;

public class DefaultPatchInstaller implements PatchInstaller {

  /**
   * Holds the result of the most recent installParsedPatch call and is replaced on each call,
   * including failed ones; uninstall reads it.
   */
  private PatchResult mPatchResult;

  //用来加载dex
  private IDexLoader mDexLoader;
  //用来加载资源
  private IResLoader mResLoader;
  //用来加载so
  private ISoLoader mSoLoader;

  public DefaultPatchInstaller() {
    super();
    mDexLoader = new DexLoaderV2();
    mResLoader = new ResLoader();
    mSoLoader = new SoLoader();
  }

  //检查补丁对象是否包含相关文件
  private int checkPatchInfoComplete(PatchInfo patchInfo) {
    // Dex is checked before resources. A missing file returns 3, a wrong extension returns 4 (dex
    // must end in ".jar", resources in ".apk"), and 1 means every listed type passed. Example:
    // types {"dex", "res"} with a valid jar but no apk gives 3. Types other than "dex" and "res"
    // are not checked. The path for a listed type must be non-null.
    Set<String> types = patchInfo.getType();
    if (types.contains("dex")) {
      String dexPatchPath = patchInfo.getDexPatchPath();
      File dexPatch = new File(dexPatchPath);
      if (!dexPatch.exists()) {
        return 3;
      }

      if (!dexPatch.getName().endsWith(".jar")) {
        return 4;
      }
    }
    if (types.contains("res")) {
      String resPatchPath = patchInfo.getResPatchPath();
      File resPatch = new File(resPatchPath);
      if (!resPatch.exists()) {
        return 3;
      }
      if (!resPatch.getName().endsWith(".apk")) {
        return 4;
      }
    }
    return 1;
  }

  @Override
  public PatchResult installParsedPatch(Application applicationContext, PatchInfo patchInfo) {
    // A fresh result on every call means a failed call replaces an earlier successful one, and
    // uninstall then does nothing.
    mPatchResult = new PatchResult();
    if (patchInfo == null) {
      mPatchResult.setCode(12);
      LogUtils.e(
          "DefaultPatchInstaller, installParsedPatch(), patchInfo == null");
      return mPatchResult;
    }
    String menderId = patchInfo.getMenderId();
    mPatchResult.setMenderId(menderId);
    //检查是否全了
    int checkPatchInfoCompleteCode = checkPatchInfoComplete(patchInfo);
    if (checkPatchInfoCompleteCode != 1) {
      mPatchResult.setCode(checkPatchInfoCompleteCode);
      LogUtils.e(
          "DefaultPatchInstaller, installParsedPatch(), checkPatchInfoCompleteCode: "
              + CommonResultCode.codeStr(checkPatchInfoCompleteCode));
      return mPatchResult;
    }

    Set<String> patchType = patchInfo.getType();
    //是否包含 资源补丁
    if (patchType.contains("res")) {
      String patchPath = patchInfo.getResPatchPath();
      //加载 资源补丁
      ResPatchResult resPatchResult = installRes(applicationContext, patchPath);
      int resPatchResultCode = resPatchResult.getCode();
      if (resPatchResultCode != 1) {
        mPatchResult.setCode(resPatchResultCode);
        LogUtils.e(
            "DefaultPatchInstaller, installParsedPatch(), resPatchResultCode: "
                + CommonResultCode.codeStr(resPatchResultCode));
        return mPatchResult;
      }
      mPatchResult.setResPatchResult(resPatchResult);
    }
    //是否包含dex补丁
    if (patchType.contains("dex")) {
      String dexPatchPath = patchInfo.getDexPatchPath();
      //加载dex
      DexPatchResult dexPatchResult = installDex(applicationContext, dexPatchPath);
      int dexPatchResultCode = dexPatchResult.getCode();
      if (dexPatchResultCode != 1) {
        mPatchResult.setCode(dexPatchResultCode);
        LogUtils.e(
            "DefaultPatchInstaller, installParsedPatch(), dexPatchResultCode: "
                + CommonResultCode.codeStr(dexPatchResultCode));
        return mPatchResult;
      }
      mPatchResult.setDexPatchResult(dexPatchResult);
    }
    //将patchResult缓存起来
    PatchManager.getInstance(applicationContext).saveLoadedPatchResult(mPatchResult);
    mPatchResult.setPatchVersion(patchInfo.getPatchVersionCode());
    mPatchResult.setSucceed(true);
    return mPatchResult;
  }

  @Override
  public void uninstall() {
    if(mPatchResult == null){
      return ;
    }

    if(!mPatchResult.isSucceed()){
      return ;
    }
    // Only the dex part is unloaded; loaded resources are left as they are.
    mDexLoader.unload();
  }

  /**
   * A null result from the dex loader is turned into code 15, the same code DexLoader uses when
   * injection fails.
   */
  private DexPatchResult installDex(Application applicationContext, String dexPatchPath) {
    DexPatchResult result = mDexLoader.load(applicationContext, dexPatchPath);
    if(result == null){
      result = new DexPatchResult();
      result.setCode(15);
    }
    return result;
  }

  /**
   * A null result from the resource loader is turned into code 14.
   */
  private ResPatchResult installRes(Context applicationContext, String resPatchPath) {
    ResPatchResult result = mResLoader.load(applicationContext, resPatchPath);
    if(result == null){
      result = new ResPatchResult();
      result.setCode(14);
    }
    return result;
  }

  private SoPatchResult installSo(Context applicationContext, String soPatchDir) {
    return mSoLoader.load(applicationContext,soPatchDir);
  }
}
