/*
 * Downloads an update APK through the Android system download service, tracks its progress and
 * starts the package installer. Callers set options with the chained setters, then call
 * isDownloaded or start with a version name. Both build readyFile from the package name and
 * version, and both read a download id saved in shared preferences, so a finished or partial
 * download from an earlier run can be reused or resumed. A Timer polls the system download row,
 * reports each changed percentage to the listener and, at 100, marks the file ready and may call
 * installApk. cancel and recycle stop the polling and remove the system download.
 */
package com.q1.sdk.common.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 源版本文件下载器（取巧使用系统下载）
 * <p/>
 */
@SuppressWarnings("All")
public class DownloadManager {

    /**
     * Held weakly so this object does not keep the Context alive; every get() below assumes the
     * Context is still there.
     */
    public WeakReference<Context> contextWeakReference;
    public android.app.DownloadManager downloadManager;
    /**
     * Id returned by the system enqueue; it stays 0 until start enqueues or resumes a download,
     * and cancel uses 0 to mean there is nothing to remove.
     */
    public long downloadId;
    public String notificationTitle, notificationDescription;
    public boolean showNotification;
    public Timer downloadProgressTimer;
    public String downloadUrl;
    public OnUpdateStatusChangeListener onUpdateStatusChangeListener;
    /**
     * readyFile is the target APK, named <packageName><versionName>.apk; readyDownloadPath, when
     * set, replaces the app's external "Update" directory.
     */
    public File readyFile, readyDownloadPath;
    public boolean installWhenDownloadFinish = true;
    /**
     * Gate for installApk: it is set only once the file is known to be complete.
     */
    public boolean isAlreadyDownloadApk;
    /**
     * Starts at -1 so the first poll is reported even when it reads 0.
     */
    public int oldProgress = -1;
    /**
     * Guards watchDownloadProgress against starting a second timer while one is polling.
     */
    public boolean isDownloadIng = false;
    /**
     * Set only by isDownloaded, when it finds a partial download and resumes watching it.
     */
    public boolean recoverDownload;

    public DownloadManager(Context context) {
        contextWeakReference = new WeakReference<>(context);
        showNotification = true;
        // Notifications are on by default; showDownloadNotification only sets the texts and keeps
        // them on.
        downloadManager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public DownloadManager setInstallWhenDownloadFinish(boolean installWhenDownloadFinish) {
        this.installWhenDownloadFinish = installWhenDownloadFinish;
        return this;
    }

    public DownloadManager setOnUpdateStatusChangeListener(OnUpdateStatusChangeListener onUpdateStatusChangeListener) {
        this.onUpdateStatusChangeListener = onUpdateStatusChangeListener;
        return this;
    }

    /**
     * Lazily installs the no-op default, so every event call below can skip null checks.
     */
    private OnUpdateStatusChangeListener getOnUpdateStatusChangeListener() {
        if (this.onUpdateStatusChangeListener == null) {
            this.onUpdateStatusChangeListener = new DefaultUpdateStatusChangeCallBackImpl();
        }
        return this.onUpdateStatusChangeListener;
    }

    public boolean getRecoverDownload() {
        return recoverDownload;
    }

    /**
     * Runs chmod 644 so the owner can read and write and everyone else can read, letting the
     * installer open the APK. The process is not waited on, and an exec failure is only printed.
     */
    public static void setPermissions(String fileName) {
        String[] command = {"chmod", "644", fileName};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the local path of a download only if its status is successful; it returns null for
     * id -1, for no matching row, or for an empty local URI.
     */
    private File getRealFileInAndroidM(Context context, long downloadId) {
        File file = null;
        android.app.DownloadManager mDownloadManager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadId != -1) {
            android.app.DownloadManager.Query query = new android.app.DownloadManager.Query().setFilterById(downloadId);
            query.setFilterByStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = mDownloadManager.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
                    if (!uriString.isEmpty()) {
                        file = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return file;
    }

    /**
     * Returns true only when an existing regular file was deleted; a directory or a missing path
     * returns false.
     */
    public boolean deleteSingleFile(File file) {
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                log("Copy_Delete.deleteSingleFile: 删除单个文件" + file + "成功！");
                return true;
            } else {
                log("删除单个文件" + file + "失败！");
                return false;
            }
        } else {
            log("删除单个文件失败：" + file + "不存在！");
            return false;
        }
    }

    /**
     * Polls the system download every 10 ms after a 100 ms delay. The callbacks run on the Timer's
     * background thread, not on the caller's thread.
     */
    private void watchDownloadProgress(final long downloadId) {
        if (isDownloadIng){
            return;
        }
        if (downloadProgressTimer != null) {
            downloadProgressTimer.cancel();
        }
        this.downloadProgressTimer = new Timer();
        this.downloadProgressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int progress = getProgress(downloadId);
                // Only changes are reported, so the listener sees each percentage once rather than
                // once per 10 ms tick.
                if (oldProgress != progress){
                    oldProgress = progress;
                    log("已下载：" + progress);
                    getOnUpdateStatusChangeListener().onDownloading(progress);
                    // Completion is detected by the percentage alone: the file is marked ready,
                    // installed if configured, and polling stops.
                    if (progress == 100) {
                        log("下载完毕：" + readyFile.getAbsolutePath());
                        isAlreadyDownloadApk = true;
                        getOnUpdateStatusChangeListener().onDownloadCompleted();
                        if (installWhenDownloadFinish) {
                            installApk();
                        }
                        downloadProgressTimer.cancel();
                        isDownloadIng = false;
                    }
                }
            }
        }, 100L, 10L);
        // Set after scheduling; it is cleared only on completion or by cancel.
        isDownloadIng = true;
    }

    private int getProgress(long downloadId) {
        android.app.DownloadManager.Query query = getQuery(downloadId);
        Cursor cursor = null;
        int progress = 0;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int cur = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int total = cursor.getInt(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Float division avoids integer truncation, e.g. 512 of 2048 bytes gives 0.25 *
                // 100 = 25. If both counts are 0, 0/0 is NaN, which casts to 0.
                progress = (int) ((cur * 1.0f / total) * 100);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return progress;
    }

    private android.app.DownloadManager.Query getQuery(long downloadId) {
        return new android.app.DownloadManager.Query().setFilterById(downloadId);
    }

    public DownloadManager showDownloadNotification(String notificationTitle, String notificationDescription) {
        showNotification = true;
        this.notificationTitle = notificationTitle;
        this.notificationDescription = notificationDescription;
        return this;
    }

    /**
     * Decides whether the APK for versionName is already complete. It returns true only when the
     * file exists and the saved download row shows all bytes received. A partial row instead
     * resumes progress watching and returns false. With no saved id the leftover file is deleted,
     * so a fresh download can take its place.
     */
    public boolean isDownloaded(String versionName) {
        this.readyFile = new File(this.readyDownloadPath == null ? contextWeakReference.get().getExternalFilesDir("Update") : this.readyDownloadPath, contextWeakReference.get().getPackageName() + versionName + ".apk");
        if (readyFile.exists()){
            Long downloadId = Q1CacheUtils.getSPreferencesData("downloadId", Long.class);
            if (downloadId != null && downloadId != -1) {
                android.app.DownloadManager.Query query = getQuery(downloadId);
                Cursor cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    int cur = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int total = cursor.getInt(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    cursor.close();
                    if (cur == total){
                        isAlreadyDownloadApk = true;
                        // The saved id is cleared once the complete file is confirmed, so later
                        // checks do not query that finished row again.
                        Q1CacheUtils.setSPreferencesData("downloadId",-1L);
                        return true;
                    }else if (cur < total){
                        recoverDownload = true;
                        watchDownloadProgress(downloadId);
                        return false;
                    }
                } else if (cursor != null) {
                    cursor.close();
                }
            }else {
                deleteSingleFile(readyFile);
            }
        }
        return false;
    }

    /**
     * Reuses an existing file when its saved download row is found: a complete file is installed
     * at once, and a partial one is resumed by watching the saved id. Otherwise, or when no row is
     * found, a new system download is enqueued to readyFile.
     */
    public void start(String downloadUrl, String versionName) {
        this.downloadUrl = downloadUrl;
        this.readyFile = new File(this.readyDownloadPath == null ? contextWeakReference.get().getExternalFilesDir("Update") : this.readyDownloadPath, contextWeakReference.get().getPackageName() + versionName + ".apk");
        if (readyFile.exists()){
            Long downloadId = Q1CacheUtils.getSPreferencesData("downloadId", Long.class);
            android.app.DownloadManager.Query query = getQuery(downloadId == null ? -1L : downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int cur = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int total = cursor.getInt(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                cursor.close();
                if (cur == total){
                    isAlreadyDownloadApk = true;
                    installApk();
                    return;
                }else {
                    this.downloadId = downloadId;
                    watchDownloadProgress(downloadId);
                    return;
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(this.downloadUrl));
        // The destination is readyFile itself, so the checks above and installApk all refer to the
        // same path.
        request.setDestinationUri(Uri.fromFile(readyFile));
        request.setMimeType("application/vnd.android.package-archive");
        if (notificationTitle == null) {
            notificationTitle = Q1Utils.getAppName();
        }
        if (notificationDescription == null) {
            notificationDescription = contextWeakReference.get().getApplicationInfo().name + " UPDATE";
        }
        request.setTitle(notificationTitle);
        request.setDescription(notificationDescription);
        // Both branches hide the file from the Downloads UI; showNotification only picks between a
        // visible and a hidden progress notification.
        if (showNotification) {
            request.setVisibleInDownloadsUi(false);
            request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE);
        } else {
            request.setVisibleInDownloadsUi(false);
            request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        isAlreadyDownloadApk = false;
        getOnUpdateStatusChangeListener().onDownloadStart();
        // The id is saved in preferences right after enqueueing, so isDownloaded or start in a
        // later instance can find this download again.
        downloadId = downloadManager.enqueue(request);
        Q1CacheUtils.setSPreferencesData("downloadId",downloadId);
        log("开始下载：" + downloadUrl + " 至：" + readyFile.getAbsolutePath());
        watchDownloadProgress(downloadId);
    }

    private void log(Object object) {
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: " + object.toString());
    }

    /**
     * Returns false when the download is not yet marked complete, when no content URI can be
     * built, or when starting the installer throws IllegalArgumentException. It returns true after
     * the install activity is started.
     */
    public boolean installApk() {
        if (!isAlreadyDownloadApk) {
            log("请先确保下载完成后才可执行安装");
            return false;
        }

        log("准备启动安装步骤");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            log("若未启动，请注意：\n" +
                    "· 请确保已在 AndroidManifest.xml 配置“" + contextWeakReference.get().getPackageName() + ".fileProvider”\n" +
                    "· 请确保已声明 android.permission.REQUEST_INSTALL_PACKAGES 权限"
            );
            log(contextWeakReference.get().getPackageName() + ".fileProvider");
            DownloadManager.setPermissions(readyFile.getAbsolutePath());
            Uri contentUri = null;
            try {
                // The authority is the package name plus ".fileprovider", and it must match a
                // provider declared by the app, or IllegalArgumentException is thrown and the
                // method returns false.
                contentUri = FileProvider.getUriForFile(
                        contextWeakReference.get(),
                        contextWeakReference.get().getPackageName() + ".fileprovider",
                        readyFile);
            } catch (IllegalArgumentException e) {
                log(e.getMessage());
            }
            if (contentUri == null) {
                log("contentUri is null.");
                return false;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                intent.setDataAndType(
                        Uri.fromFile(getRealFileInAndroidM(contextWeakReference.get(),downloadId)),
                        "application/vnd.android.package-archive");
            }else {
                intent.setDataAndType(
                        Uri.fromFile(readyFile),
                        "application/vnd.android.package-archive");
            }

        }
        try {
            contextWeakReference.get().startActivity(intent);
            getOnUpdateStatusChangeListener().onInstallStart();
        } catch (IllegalArgumentException e) {
            // On failure a tip is shown on the activity held by ContextRepository, and the error
            // is logged.
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                    "安装异常，请稍后重试!");
            Q1LogUtils.e(Q1Tag.Q1_OTHER, "安装异常，请联系开发者!+errorMsg = " + e.getMessage());
            return false;
        }

        return true;
    }

    private void openLinkBySystem(String urlString) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlString));
        contextWeakReference.get().startActivity(intent);
    }

    public void openMarket(){
        try{
            String url = "market://details?id=" + contextWeakReference.get().getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            contextWeakReference.get().startActivity(intent);
        } catch(Exception e){
            e.printStackTrace();
            //无市场
            String url = "https://www.coolapk.com/apk/" + contextWeakReference.get().getPackageName();
            openLinkBySystem(url);
        }
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns the digest in the given radix.
     * It returns null for a non-file or on any read error.
     */
    public static String getFileMD5s(File file,int radix){
        if(!file.isFile()){
            return null;
        }
        MessageDigest digest;
        FileInputStream in;
        byte buffer[]=new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len=in.read(buffer,0,1024))!=-1) {
                digest.update(buffer,0,len);
            }
            in.close();
        } catch(Exception e){
            e.printStackTrace();
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String value = bigInt.toString(radix);
        // Pads to the width of the largest 128-bit value in that radix, so results have a fixed
        // length; in radix 16, 2^128-1 has 32 digits, so a digest starting with a zero nibble is
        // padded back to 32.
        int length = BigInteger.ONE.shiftLeft(digest.getDigestLength() * 8).subtract(BigInteger.ONE).toString(radix).length();
        while (value.length() < length) {
            value = "0" + value;
        }
        return value;
    }

    /**
     * Removes the system download, reports the cancel, and stops polling; clearing isDownloadIng
     * lets a later start begin watching again.
     */
    public void cancel() {
        if (downloadManager != null && downloadId != 0) {
            downloadManager.remove(downloadId);
        }
        getOnUpdateStatusChangeListener().onDownloadCancel();
        if (downloadProgressTimer!=null){
            downloadProgressTimer.cancel();
        }
        isDownloadIng = false;
    }

    /**
     * Drops the listener after cancelling; any later event would get a fresh no-op default from
     * getOnUpdateStatusChangeListener.
     */
    public void recycle(){
        cancel();
        onUpdateStatusChangeListener = null;
    }
}
