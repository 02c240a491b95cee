/*
 * Builds the remote address where an uploaded crash archive is expected, and zips and uploads
 * crash files away from the calling thread. buildDownloadFileUrl picks one of three base hosts
 * (debug, overseas, or one derived from Router's domain), then appends a date folder and the file
 * name plus .zip. uploadCrashFile runs on FixedThreadPool: it zips the crash file and the system
 * log into a sibling archive and uploads it. On success it calls CrashTaskManager.taskUploaded and
 * deletes the archive.
 */
package com.q1.sdk.apm.crash;

import com.q1.sdk.apm.fileserver.FileUploader;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.network.Router;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.sdk.apm.utils.FileUtils;
import com.q1.sdk.apm.utils.FixedThreadPool;
import com.q1.sdk.apm.utils.Q1BaseUtils;
import com.q1.sdk.apm.utils.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashTaskUploader {

    /**
     * The address is derived locally from the clock and the file name before any upload runs;
     * JavaCrashListener stores it as stack_trace_file at crash time.
     */
    public static String buildDownloadFileUrl(String filepath) {
        LogUtils.d(ApmTag.Q1_APM_UPLOAD, "CrashTaskUploader, buildDownloadFileUrl() crashFilePath: " + filepath);
        StringBuilder path = new StringBuilder();
        File file = new File(filepath);
        String fileName = file.getName();
        // Debug builds get a yyyyMM folder, other builds a yyyyMM/dd folder; both formatters use
        // the device's default locale and time zone.
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM/dd");
        Date date = new Date();
        String month = monthFormat.format(date);
        String day = dateFormat.format(date);
        String downloadUrl;
        String resHost;
        if (MetaUtils.isDebugMode()) {
            downloadUrl = "https://res-dev.example/upload/sdkreport/";
            // For a file named 123_crash.txt the tail becomes <yyyyMM>//123_crash.txt.zip. The
            // name keeps .txt and gains .zip, which matches the archive name built in
            // uploadCrashFile.
            path.append(downloadUrl).append(month).append("//").append(fileName).append(".zip");
        } else {
            if (Q1BaseUtils.isOverSea()) {
                resHost = "res-overseas.example";
                downloadUrl = "https://" + resHost + "/upload/sdkreport/";
                path.append(downloadUrl).append(day).append("//").append(fileName).append(".zip");
            } else {
                // The host is built from whatever Router.getDomain returns at call time.
                resHost = "resoss." + Router.getDomain();
                downloadUrl = "https://" + resHost + "/upload/sdkreport/";
                path.append(downloadUrl).append(day).append("//").append(fileName).append(".zip");
            }
        }

        LogUtils.d(ApmTag.Q1_APM_UPLOAD, "CrashTaskUploader, buildDownloadFileUrl() ret: " + path.toString());
        return path.toString();
    }

    /**
     * Package-private and called from CrashTaskManager.uploadFile. The lambda captures crashTask
     * so that the callback can report completion by its id.
     */
    static void uploadCrashFile(String filePath, String logcatFilePath, CrashTask crashTask) {
        Runnable toZipTask = () -> {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "uploadCrashFile()，filePath:" + filePath);
            File file = new File(filePath);
            // If the crash file is missing, the only effect is a log line; the task stays
            // un-uploaded and is retried by later consumes.
            if (file.exists()) {
                // The archive sits next to the crash file with .zip appended, e.g.
                // crash_log/123_crash.txt.zip.
                String zipPath = file.getParentFile().getAbsolutePath() + File.separatorChar + file.getName() + ".zip";

                // Both files go into one archive; logcatFilePath is passed on as received, with no
                // existence check here.
                String[] filePathArr = new String[]{file.getAbsolutePath(), logcatFilePath};
                try {
                    ZipUtils.toZip(filePathArr, zipPath, true);
                    LogUtils.d(ApmTag.Q1_APM_CRASH, "uploadCrashFile()，已打压缩包， outDir:" + zipPath + ", file.length: " + file.length() + "B");
                    new FileUploader().uploadFile(zipPath, new FileUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String fileUrl) {
                            LogUtils.d(ApmTag.Q1_APM_CRASH, "上传成功，fileUrl:" + fileUrl);
                            // Marks the task uploaded before deleting the archive; the crash text
                            // file itself is not deleted here.
                            CrashTaskManager.getInstance().taskUploaded(crashTask.id);
                            FileUtils.deleteFile(new File(zipPath));
                        }

                        @Override
                        public void onFailed(int failedCode, String errorMsg) {
                            // On failure the archive stays and crash_file_upload_suc stays false,
                            // so a later consume zips again and retries.
                            LogUtils.d(ApmTag.Q1_APM_CRASH, "上传失败, errorMsg: " + errorMsg);
                        }
                    });
                } catch (Exception e) {
                    // Catches zip or upload-start exceptions so that they stay on the pool thread
                    // and do not propagate.
                    e.printStackTrace();
                    LogUtils.e(ApmTag.Q1_APM_CRASH, "uploadFile(), Exception"
                            + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
                }
            } else {
                LogUtils.e(ApmTag.Q1_APM_CRASH, "uploadFile(), file 不存在");
            }

        };

        // The crashing thread does not wait for zipping; JavaCrashListener's 1200 ms sleep is what
        // gives this task time to start before the process exits.
        FixedThreadPool.getInstance().execute(toZipTask);

    }

}
