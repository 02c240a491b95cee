/*
 * Copies the device log into a file by running "logcat -v time" and reading its output line by
 * line. Each line is passed to FileIOUtils.writeFileFromString for the given path and also shown
 * as a toast. The reader and the process are released when the output ends or reading fails.
 */
package com.q1.sdk.apm.log.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.ToastUtils;
import com.q1.sdk.apm.utils.FileIOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogExtractor {

    /**
     * Capture the log.
     *
     * @param filePath log save filePath
     */
    public static void captureLogcatToFile(String filePath) {
        try {
            // 使用adb logcat命令抓取系统日志
            boolean canReadLogs = false;
            // checkSelfPermission exists only from API 23, so below that canReadLogs stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                canReadLogs = Q1ContextWrapper.getContext().checkSelfPermission(Manifest.permission.READ_LOGS) ==
                        PackageManager.PERMISSION_GRANTED;
            }
            // Android 30 以下且已有 READ_LOGS 权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && canReadLogs) {
                int sdkInt = Build.VERSION.SDK_INT;
            }
            Process process = Runtime.getRuntime().exec("logcat -v time");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                // Without -d, logcat keeps streaming, so readLine blocks and the calling thread
                // stays in this loop until the stream ends.
                while ((line = reader.readLine()) != null) {
                    FileIOUtils.writeFileFromString(filePath, line);
                    ToastUtils.makeText(line);
                }
            } finally {
                // destroy runs in finally, so the logcat process is stopped even when reading
                // throws.
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
