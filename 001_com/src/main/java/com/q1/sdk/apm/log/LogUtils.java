/*
 * Routes APM logging through Q1Logger, prefixing each message with its ApmTag under the Q1_APM
 * tag, and writes single records to disk through Flog. write2File builds a fresh Flog with
 * initFlog, writes one LogInfo record and releases it, so no writer is kept between calls.
 */
package com.q1.sdk.apm.log;

import android.os.Looper;

import com.iget.datatranshub.DataTransHub;
import com.iget.flog.Flog;
import com.iget.flog.LogInfo;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.apm.UploadImp;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.apm.core.LogRepository;

/**
 * <p>
 * 日志输出
 */

public class LogUtils {


    private static Flog initFlog(String filename) {
        String dirPath = LogUtils.getDirPath();
        // The cache and data files share the given name under the log directory's cache and data
        // subfolders, and the key comes from the current log config.
        Flog flog = Flog.makeFlog(
                dirPath + "/cache/" + filename,
                dirPath + "/data/" + filename,
                LogRepository.getInstance().getLogConfig().logKey
        );

        flog.setReportingInterval(10000000);
        flog.setRetryInterval(10000);
        flog.setBufferSize(153600);
        flog.setDataFilePrefix(filename);
        flog.setExpiredTime(1296000);
        flog.setFileMaxSize(307200);//单位字节,300K
        flog.setUploadTriggerWayWay(DataTransHub.UploadTriggerWayWayAuto);
        flog.setWriteDiskPeriod(100);
        flog.setUploadImp(new UploadImp());
        // start is called only after all settings and the upload implementation are set.
        flog.start();
        return flog;

    }


    public static void d(ApmTag tag, String msg) {
        Q1Logger.d(tag + " " + msg, Q1Tag.Q1_APM);
    }

    public static void e(ApmTag tag, String msg) {
        Q1Logger.e(tag + " " + msg, Q1Tag.Q1_APM);
    }

    public static String getDirPath() {
        return Q1Logger.logDirPath();
    }

    public static void i(ApmTag tag, String msg) {
        Q1Logger.i(tag + " " + msg, Q1Tag.Q1_APM);
    }

    public static void v(ApmTag tag, String msg) {
        Q1Logger.v(tag + " " + msg, Q1Tag.Q1_APM);
    }

    public static void w(ApmTag tag, String msg) {
        Q1Logger.w(tag + " " + msg, Q1Tag.Q1_APM);
    }

    /**
     * 保存日志信息
     *
     * @param fileName 日志文件名
     * @param tag      日志标签
     * @param log      日志内容
     */
    public static void write2File(String fileName, String tag, String log) {
        Flog flog = initFlog(fileName);
        LogInfo logInfo = new LogInfo();
        logInfo.mTag = tag;
        logInfo.mPid = android.os.Process.myPid();
        logInfo.mTid = Thread.currentThread().getId();
        // Records the process id, the calling thread's id and the main thread's id, so a record
        // shows whether it was written from the main thread.
        logInfo.mMaintid = Looper.getMainLooper().getThread().getId();

        // getBytes encodes the message with the platform default charset.
        flog.write(logInfo, log.getBytes());
        flog.release();
    }

}
