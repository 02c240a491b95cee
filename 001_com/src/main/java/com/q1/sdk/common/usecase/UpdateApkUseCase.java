/*
 * Finds the size of a remote APK and starts its download. getApkLength opens an HTTP connection on
 * an IO pool thread, stores the reported content length in apkLength and passes it to the
 * callback. setOnUpdateStatusChangeListener sets up the given DownloadManager with a status
 * listener, turns off installing when the download finishes, and starts writing the file to
 * destPath. Neither method reads state that the other one writes.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.download.OnUpdateStatusChangeListener;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateApkUseCase implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Length in bytes from the last getApkLength request. It stays 0 until a request completes and
     * is written from the IO pool thread, not from the caller's thread.
     */
    public long apkLength = 0L;


    public void getApkLength(String downloadUrl, final InnerCallback<Long> innerCallback) {
        if (PatchProxy.proxy(new Object[]{downloadUrl, innerCallback}, this, changeQuickRedirect, false, 1804,
                new Class[]{String.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        /**
         *  请求网络属于阻塞操作
         * 在 当前线程 开辟 IO线程
         **/
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                              public static ChangeQuickRedirect changeQuickRedirect;

                              @Override
                              public void run() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1806, new Class[0], void.class).isSupported) {return;}
                                  try {
                                      // getContentLength connects and reads the Content-Length
                                      // header, giving -1 when the server sends none. The body is
                                      // never read before disconnect.
                                      HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                                      apkLength = connection.getContentLength();
                                      connection.disconnect();
                                      // A length of -1 or 0 ends the task here, so neither
                                      // onSuccess nor onFailure is called for that request.
                                      if (apkLength <= 0) {
                                          return;
                                      }
                                      Q1LogUtils.e(Q1Tag.Q1_OTHER, "download apk length:" + apkLength);
                                      innerCallback.onSuccess(apkLength, "获取成功");
                                  } catch (IOException e) {
                                      innerCallback.onFailure(-1, e.getMessage());
                                      e.printStackTrace();
                                  }
                              }});
    }

    public void setOnUpdateStatusChangeListener(DownloadManager downloadManager, String downloadUrl, String destPath, OnUpdateStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{downloadManager, downloadUrl, destPath, listener}, this, changeQuickRedirect, false, 1805,
                new Class[]{DownloadManager.class, String.class, String.class, OnUpdateStatusChangeListener.class},
                void.class).isSupported) {
            return;
        }
        // The listener and the no-install setting are applied before start, so both are in place
        // for this download to destPath.
        downloadManager
                .setOnUpdateStatusChangeListener(listener)
                .setInstallWhenDownloadFinish(false)
                .start(downloadUrl, destPath);
    }
}
