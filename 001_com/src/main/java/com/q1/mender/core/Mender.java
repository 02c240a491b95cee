/*
 * Keeps one Mender per menderId in a static cache, created on the first with() and never removed,
 * each with its own patch receiver and installer. init must run before any call that needs the
 * context, or getContext throws. install reads the parsed PatchInfo from PatchManager, asks the
 * installer to load it and reports through CallbackMgr. getResHelper and isPatchInstalled then
 * read the state that install left behind. uninstall undoes an install through both the installer
 * and PatchManager.
 */
package com.q1.mender.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.q1.mender.callback.CallbackMgr;
import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.entity.ResPatchResult;
import com.q1.mender.ex.MenderException;
import com.q1.mender.helper.ResHelper;
import com.q1.mender.loader.PatchInstaller;
import com.q1.mender.loader.impl.DefaultPatchInstaller;
import com.q1.mender.manager.PatchManager;
import com.q1.mender.receiver.PatchReceiver;
import com.q1.mender.receiver.impl.PatchReceiverImpl;
import com.q1.mender.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class Mender {

  public static final String TAG_1020 = "TAG_1020";
  private static final Map<String, Mender> sCache = new HashMap<>();
  /**
   * Static, so the latest init for any menderId sets it for all of them; it is true only on API 19
   * or later.
   */
  public static boolean mSupport;
  private final String mMenderId;
  private final PatchReceiver mPatchReceiver;
  private final PatchInstaller mPatchInstaller;
  private Application mContext;
  private boolean mInstalled;
  private PatchResult mPatchResult;

  private Mender(String menderId) {
    mMenderId = menderId;
    mPatchReceiver = new PatchReceiverImpl();
    mPatchInstaller = new DefaultPatchInstaller();
  }

  private static void checkAndInitializeMender(String menderId) {
    sCache.put(menderId, new Mender(menderId));
  }

  private static Mender get(String menderId) {
    if (!sCache.containsKey(menderId)) {
      //初始化
      checkAndInitializeMender(menderId);
    }
    return sCache.get(menderId);
  }

  public static Mender with(String menderId) {
    return get(menderId);
  }

  public Context getContext() {
    if(mContext == null) {
      throw new MenderException("mender id [" + mMenderId + "], before using mender, you should init first");
    }
    return mContext;
  }

  public PatchResult getLoadedPatchResult(String menderId) {
    return PatchManager.getInstance(getContext()).getLoadedPatchResult(menderId);
  }

  public String getMenderId() {
    return mMenderId;
  }

  /**
   * 获取当前已缓存的ResHelper
   */
  public ResHelper getResHelper() {

    if(!mInstalled) {
      LogUtils.d("Before using mender resources hot fix, please call install first.");
      return null;
    }

    if (mPatchResult == null) {
      return null;
    }
    ResPatchResult resPatchResult = mPatchResult.getResPatchResult();
    if (resPatchResult == null) {
      return null;
    }
    return resPatchResult.getResHelper(getContext());
  }

  public Mender init(Context context) {
    // The cast throws ClassCastException unless the context passed is an Application.
    mContext = (Application) context;
    mSupport  = Build.VERSION.SDK_INT >= 19;
    return this;
  }

  /**
   * 加载已经解析过的补丁.
   */
  public void install() {
    Log.d(TAG_1020, "Mender.install()");
    // A fresh result replaces the previous one on every call, so when there is no patch info,
    // getResHelper afterwards returns null.
    mPatchResult = new PatchResult(mMenderId);

    PatchInfo patchInfo = PatchManager.getInstance(getContext()).getPatchInfo(mMenderId);
    if (patchInfo == null) {
      LogUtils.d("mMenderId：[" + mMenderId + "] current didn't have patch");
      return;
    }

    if (!mSupport) {
      // Code 13, with the success flag still false, makes CallbackMgr call onFailure; mInstalled
      // is left as it was.
      mPatchResult.setCode(13);
      //  LoadCallback
      CallbackMgr.dispatchLoadResult(mPatchResult);
      return;
    }

    // Set before the installer runs and regardless of what it returns, so isPatchInstalled reports
    // true even when loading failed.
    mInstalled = true;

    mPatchResult = mPatchInstaller.installParsedPatch(mContext, patchInfo);
    CallbackMgr.dispatchLoadResult(mPatchResult);
  }

  public boolean isPatchInstalled() {
    return mInstalled;
  }


  public void onPatchReceived(Context context, File patchFile) {
    mPatchReceiver.onPatchReceived(context, patchFile);
  }

  public void uninstall() {

    if(!mInstalled){
      return;
    }

    // Cleared before the patch info lookup, so when PatchManager has no info the flag is reset but
    // neither the installer nor PatchManager is asked to uninstall.
    mInstalled = false;

    PatchManager pm = PatchManager.getInstance(getContext());

    PatchInfo patchInfo = pm.getPatchInfo(mMenderId);

    if (patchInfo == null) {
      return;
    }

    mPatchInstaller.uninstall();

    pm.uninstall(mMenderId);
  }
}
