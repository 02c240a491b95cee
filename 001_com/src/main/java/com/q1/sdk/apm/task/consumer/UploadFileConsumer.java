/*
 * Maps an upload task's uploadType to a file type, then asks UploadFileAPI to upload that type's
 * files for the hour that ends now.
 */
package com.q1.sdk.apm.task.consumer;

import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.bean.UploadFileTaskExtraInfo;
import com.q1.sdk.apm.fileserver.UploadFileAPI;
import com.q1.sdk.apm.report.BcReporterHelper;

/**
 * Uploads the log files of the last hour after a crash (1), block (2) or ANR (3).
 */
public class UploadFileConsumer {

    public boolean customTask(Task task) {
        if (!(task.taskInfo instanceof UploadFileTaskExtraInfo)) return false;
        int uploadType = ((UploadFileTaskExtraInfo) task.taskInfo).uploadType;
        // Any uploadType other than 1, 2 or 3 falls back to the general log file type.
        String type = uploadType == 1 ? BcReporterHelper.FileTypeCrash
                : uploadType == 2 ? BcReporterHelper.FileTypeBlock
                : uploadType == 3 ? BcReporterHelper.FileTypeAnr : BcReporterHelper.FileTypeLog;
        // Seconds, not milliseconds: the window runs from now - 3600 to now.
        long now = System.currentTimeMillis() / 1000;
        new UploadFileAPI().upload(type, now - 60 * 60, now, null);
        return true;
    }
}
