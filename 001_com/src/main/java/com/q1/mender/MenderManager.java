/*
 * Static entry point for hot-fix patches that forwards each call to the Mender kept for that
 * menderId. init must run first: it stores the context, starts SpUtils, registers the load
 * callback and prepares the Mender. It then either drops the installed patch, when the base
 * version has changed, or installs the existing one. onPatchReceived registers a parse callback
 * and hands the patch file to the Mender. Load and parse outcomes are routed by menderId through
 * CallbackMgr.
 */
package com.q1.mender;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.q1.mender.callback.CallbackMgr;
import com.q1.mender.callback.MenderLoadCallback;
import com.q1.mender.callback.MenderParseCallback;
import com.q1.mender.core.Mender;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.helper.ResHelper;
import com.q1.mender.manager.PatchManager;
import com.q1.mender.util.AppUtils;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.mender.utils.SpUtils;

import java.io.File;

/**
 * 平台SDK热修复API类
 *
 */
@SuppressWarnings("WeakerAccess")
public class MenderManager {

  private static Context mContext = null;

  private static boolean appIsNewInstall() {
    int oldVersion = SpUtils.getInt("app_version_code", -1);
    int currentVersion = AppUtils.getAppVersionCode(mContext);
    boolean newInstall = false;
    if (currentVersion != oldVersion && oldVersion != -1) {
      newInstall = true;
    }
    //  无论结果如何, 都要更新SP
    SpUtils.putInt("app_version_code", currentVersion);
    return newInstall;
  }

  /**
   * 获取指定menderId的已加载补丁结果
   *
   * @param menderId 补丁标识
   *
   * @return 已加载的补丁结果
   */
  public static PatchResult getLoadedPatchResult(String menderId) {
    return Mender.with(menderId).getLoadedPatchResult(menderId);
  }

  /**
   * 获取当前的, 已缓存的ResHelper
   *
   * @param menderId 补丁标识
   */
  public static ResHelper getResHelper(String menderId) {
    return Mender.with(menderId).getResHelper();
  }

  /**
   * 安装的入口
   *
   */
  public static void init(Context context, String baseVer, String menderId, MenderLoadCallback callback) {
    Log.d(Mender.TAG_1020, "MenderManager.init()");
    mContext = context;
    SpUtils.init(mContext);
    // Registered before install runs so that the load result dispatched during install can reach
    // it; a second init with the same menderId replaces the earlier callback.
    CallbackMgr.registerLoadCallback(menderId, callback);
    Mender mender = Mender.with(menderId).init(context);
    //  检测到基线版本变化时卸载补丁并重置本地补丁版本, 否则安装已有补丁
    if (isNewQ1Sdk(menderId, baseVer)) {
      PatchManager.getInstance(mContext).uninstall(menderId);
      SpHelper.savePatchVersion(menderId, 0);
    } else {
      mender.install();
    }
  }

  /**
   * Returns true only when a base version was stored before and differs from the new one. With
   * "1.0" stored and "1.1" passed it returns true; with nothing stored it returns false. The
   * stored value is replaced either way, so a second call with "1.1" returns false. The key is
   * menderId followed by base_version.
   */
  private static boolean isNewQ1Sdk(String menderId, String baseVersion) {
    String oldBaseVersion = SpUtils.getString(menderId + "base_version");
    Log.d("Mender", "MenderManager.isNewQ1Sdk(), baseVersion = " + baseVersion + ", oldBaseVersion = " + oldBaseVersion);
    boolean newSdk = false;
    if (!TextUtils.isEmpty(oldBaseVersion) && !baseVersion.equals(oldBaseVersion)) {
      newSdk = true;
    }
    // 无论结果如何, 都要更新SP
    SpUtils.putString(menderId + "base_version", baseVersion);
    return newSdk;
  }

  /**
   * 收到补丁的回调接口
   *
   * @param context   Context
   * @param menderId  补丁标识
   * @param patchFile 补丁文件
   * @param callback  补丁解析后的回调对象
   */
  public static void onPatchReceived(Context context, String menderId, File patchFile,  MenderParseCallback callback) {
    CallbackMgr.registerParseCallback(menderId, callback);
    Mender.with(menderId).onPatchReceived(context, patchFile);
  }

  /**
   * 卸载指定menderId的补丁
   *
   * @param menderId 补丁标识
   */
  public static void uninstall(String menderId) {
    Mender.with(menderId).uninstall();
  }

  public boolean isPatchInstalled(String menderId) {
    return Mender.with(menderId).isPatchInstalled();
  }
}
