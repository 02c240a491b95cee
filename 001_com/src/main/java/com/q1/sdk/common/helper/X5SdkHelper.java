/*
 * Chooses between the Tencent X5 web engine and the system web view for in-game pages. initX5SDK
 * starts X5 initialization asynchronously and records in mInitX5 whether the view was initialized
 * as X5. Both openUrl overloads read that flag together with the SDK config's webLoadingType. They
 * launch X5WebActivity only when webLoadingType is 1 and mInitX5 is true, and GamesWebActivity
 * otherwise. initX5SDK and its callback must therefore complete before X5 pages are used.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebActivity;
import com.q1.sdk.common.webview.X5WebActivity;
import com.tencent.smtt.sdk.QbSdk;

public class X5SdkHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only from onViewInitFinished. It stays false until that callback reports X5, so
     * earlier openUrl calls fall back to GamesWebActivity.
     */
    public static boolean mInitX5 = false;

    public static void initX5SDK() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Probes for the X5 class. If it is absent, the ClassNotFoundException is caught below
            // and only a warning is logged.
            Class.forName("com.tencent.smtt.sdk.QbSdk");
            QbSdk.setDownloadWithoutWifi(true);
            QbSdk.initX5Environment(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), new QbSdk.PreInitCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onCoreInitFinished() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 423, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "QbSdk X5SDK内核初始化完成");
                }

                public void onViewInitFinished(boolean isX5) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isX5 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 424, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    X5SdkHelper.mInitX5 = isX5;
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "QbSdk X5SDK预初始化结束 isX5:" + isX5);
                }
            });
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "QbSdk X5SDK集成异常, " + e.getMessage());
        } catch (Error e2) {
            // Errors such as a linkage failure from a partial X5 integration are caught
            // separately, so they are logged instead of propagating to the caller.
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "QbSdk X5SDK集成错误, " + e2.getMessage());
        }
    }

    public static void openUrl(String url, boolean statusBarColorBlack, int dir) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(statusBarColorBlack ? (byte) 1 : 0), Integer.valueOf(dir)}, (Object) null, changeQuickRedirect, true, 421, new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int aWebLoadingType = CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig().getWebLoadingType();
        Log.e("Q1SDK_SDK", "openUrl webLoadingType:" + aWebLoadingType + ",mInitX5:" + mInitX5);
        // For example, webLoadingType 1 before the callback has set mInitX5 gives
        // GamesWebActivity; only webLoadingType 1 with mInitX5 true reaches X5WebActivity.
        if (aWebLoadingType != 1 || !mInitX5) {
            GamesWebActivity.launch(activity, url, statusBarColorBlack, dir);
        } else {
            X5WebActivity.launch(activity, url, statusBarColorBlack, dir);
        }
    }

    public static void openUrl(String url, boolean statusBarColorBlack, boolean canBack, int dir, int windowType, boolean isForceSystemWeb) {
        Object[] objArr = {url, new Byte(statusBarColorBlack ? (byte) 1 : 0), new Byte(canBack ? (byte) 1 : 0), Integer.valueOf(dir), Integer.valueOf(windowType), new Byte(isForceSystemWeb ? (byte) 1 : 0)};
        // Same patch check as elsewhere, written as a negated condition that wraps the body
        // instead of returning early.
        if (!PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect, true, 422, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            int aWebLoadingType = CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig().getWebLoadingType();
            // isForceSystemWeb overrides the config. canBack and windowType are passed only on the
            // GamesWebActivity path, because X5WebActivity.launch takes neither.
            if (aWebLoadingType != 1 || !mInitX5 || isForceSystemWeb) {
                GamesWebActivity.launch(activity, url, statusBarColorBlack, canBack, dir, windowType);
            } else {
                X5WebActivity.launch(activity, url, statusBarColorBlack, dir);
            }
        }
    }
}
