// Stand-in for the iget file logger (com.iget.flog.Flog): it appends each record as a plain text line to
// <dataPath>/<prefix>.log and keeps its settings; it neither encrypts nor uploads.
package com.iget.flog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Flog {
    public final String cachePath;
    public final String dataPath;
    public final String key;
    public String dataFilePrefix = "flog";
    public int reportingInterval;
    public int retryInterval;
    public int bufferSize;
    public int expiredTime;
    public int fileMaxSize;
    public int uploadTriggerWay;
    public int writeDiskPeriod;
    public Object uploadImp;

    private Flog(String cachePath, String dataPath, String key) {
        this.cachePath = cachePath;
        this.dataPath = dataPath;
        this.key = key;
    }

    public static Flog makeFlog(String cachePath, String dataPath, String key) {
        return new Flog(cachePath, dataPath, key);
    }

    public void setReportingInterval(int v) { reportingInterval = v; }
    public void setRetryInterval(int v) { retryInterval = v; }
    public void setBufferSize(int v) { bufferSize = v; }
    public void setDataFilePrefix(String v) { dataFilePrefix = v; }
    public void setExpiredTime(int v) { expiredTime = v; }
    public void setFileMaxSize(int v) { fileMaxSize = v; }
    public void setUploadTriggerWayWay(int v) { uploadTriggerWay = v; }
    public void setWriteDiskPeriod(int v) { writeDiskPeriod = v; }
    public void setUploadImp(Object v) { uploadImp = v; }

    public File dataFile() {
        return new File(dataPath, dataFilePrefix + ".log");
    }

    public void start() {
        dataFile().getParentFile().mkdirs();
    }

    public void write(LogInfo info, byte[] data) {
        String head = System.currentTimeMillis() + " " + info.mPid + " " + info.mTid + " " + info.mMaintid + " " + info.mTag + " ";
        try (FileOutputStream out = new FileOutputStream(dataFile(), true)) {
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void release() {
    }
}
