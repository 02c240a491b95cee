/*
 * Downloads files into the app's internal files directory through HttpUtils.download, relays the
 * progress and result callbacks to the caller, and installs a downloaded APK. The url-only
 * downloadFile and getDownloadFilePath build the same "h5file_" name from the url's last path
 * segment, so the path returned by the second points at what the first stored. startDownload saves
 * to "<package>.apk", checks the byte count against the expected length, then hands the file to
 * installAPKs. installAPKs chmods the file, builds a view intent, and on a pool thread polls
 * isRunBackground every two seconds before starting the installer.
 */
package com.q1.sdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.callback.DownloadFileCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DownloadUtils {
    public static void downloadFile(final Context context, final String url, DownloadFileCallback callback) {

        int index = url.lastIndexOf("/")+1;
        String fileName;
        if (index >= 0 && index < url.length()) {
            String extName = url.substring(index);
            fileName = "h5file_" + extName;
        } else {
            // 如果不能直接从url 分出文件名， 则用游戏的包名作为文件名
            fileName = "h5file_" + context.getPackageName();
        }

        downloadFile(context, url, fileName, callback);
    }



    public static void downloadFile(final Context context, final String url, final String fileName, DownloadFileCallback callback) {

        File downFile = new File(context.getFilesDir(), fileName);


        final String pathstr = downFile.getAbsolutePath();
        // The parent is created when missing, which matters when a caller-supplied fileName
        // carries sub-directories; the result of mkdirs is not checked.
        File downDir = downFile.getParentFile();
        if(!downDir.exists()){
            downDir.mkdirs();
        }
        // Each callback is relayed with the bare fileName rather than the full path, and the
        // callback argument is dereferenced inside, so it must be non-null.
        HttpUtils.download(url, pathstr, new DownloadCallback() {
            @Override
            public void onSuccess() {
                File tmpFile = new File(pathstr);

                callback.onSuccess(fileName);

            }

            @Override
            public void onFailure(Throwable ex) {


                callback.onFailure(fileName, ex);
            }


            @Override
            public void onProgressUpdate(int fraction) {

                callback.onProgressUpdate(fileName, fraction);
            }
        });


    }



    /**
     * Uses the same naming rule as downloadFile(Context, String, callback), so the two must change
     * together. It returns "" rather than null when the file does not exist yet.
     */
    public static String getDownloadFilePath(Context context, String url) {
        String fileName;

        int index = url.lastIndexOf("/")+1;
        if (index >= 0 && index < url.length()) {
            String extName = url.substring(index);
            fileName = "h5file_" + extName;
        } else {
            // 如果不能直接从url 分出文件名， 则用游戏的包名作为文件名
            fileName = "h5file_" + context.getPackageName();
        }
        File downFile = new File(context.getFilesDir(), fileName);
        if (downFile.exists()) {
            return downFile.getAbsolutePath();
        } else {
            return "";
        }

    }





    public static void installAPKs(String apkAbsolutePath,Context context,String fileName) {
        //设置权限，（防止安装失败）
        //644意思是所有者可读写，其他用户只读
        setPermissions(apkAbsolutePath);

        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
            File apkFile = new File(apkAbsolutePath);
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkAbsolutePath)),
                    "application/vnd.android.package-archive");
        }

        // 等待应用回到前台后再拉起安装界面
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                // Runs on an IO pool thread and ends only once the app is not in the background,
                // checking every 2000 ms. FLAG_ACTIVITY_NEW_TASK lets startActivity work from a
                // non-Activity context.
                while (true){
                    if(!isRunBackground(context) && intent != null){
                        context.startActivity(intent);
                        break;
                    } else {
                        try {
                            // An interrupt is only logged, and the loop keeps polling.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });


    }

    /**
     * Finds this app's process by package name. It is background only when its importance equals
     * IMPORTANCE_BACKGROUND exactly. Any other level, or no matching process, gives false.
     */
    public static boolean isRunBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    //处于后台
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 赋予操作安装包的权限，防止安装失败
     */
    public static void setPermissions(String absolutePath) {
        // Runtime.exec(String) splits the command on whitespace, so a path containing spaces
        // becomes several arguments. exec returns without waiting for chmod to finish.
        String command = "chmod 644" + " " + absolutePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * An install is triggered only when the saved size equals apkLength exactly. For apkLength
     * 1048576 and a 1048000-byte file, onFailure(null) is reported, so callers must accept a null
     * throwable.
     */
    public static void startDownload(final Context context, String downloadUrl, final long apkLength,final DownloadCallback callback) {

        final String filename = context.getPackageName() +".apk";
        File downFile = new File(context.getFilesDir(), filename);
        final String pathstr = downFile.getAbsolutePath();
        HttpUtils.download(downloadUrl, pathstr, new DownloadCallback() {
            @Override
            public void onSuccess() {
                File tmpFile = new File(pathstr);
                if (tmpFile.length() == apkLength){
                    // installAPKs returns at once because its waiting happens on the pool thread,
                    // so onSuccess fires before the installer appears.
                    installAPKs(pathstr,context,filename);
                    callback.onSuccess();
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                callback.onFailure(ex);
            }


            @Override
            public void onProgressUpdate(int fraction) {
                callback.onProgressUpdate(fraction);
            }
        });


    }

}
