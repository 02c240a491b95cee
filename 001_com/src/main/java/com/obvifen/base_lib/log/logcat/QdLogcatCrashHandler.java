/*
 * Records recent logcat output to a file when an uncaught exception reaches the default handler,
 * then passes the exception on. init must run first: it installs the singleton as the process-wide
 * default handler and remembers the previous one. It also builds the log path under an app storage
 * root and renames the previous run's log to last_logcat.log. On a crash, uncaughtException dumps
 * the last MAX_LINES log lines to that path before chaining to the saved handler.
 */
package com.obvifen.base_lib.log.logcat;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.obvifen.base_lib.log.logcat.helpers.RuntimeHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QdLogcatCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "QdLogcatCrashHandler";
    private static final int MAX_LINES = 500; //捕获到异常之后导出logcat的行数
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private Process logcatProcess;
    private String logcatPath;
    private File file;

    private void SaveCrashLogcat() {
        // Dumps (-d) only the last MAX_LINES lines (-t) with timestamps (-v time) into logcatPath
        // (-f) and then exits, so waitFor below returns once the dump is written.
        final List<String> logcatCommand = new ArrayList<>(Arrays.asList("logcat", "-v", "time", "-d",
                "-t", Integer.toString(MAX_LINES), "-f", logcatPath));
        try {
            // Opened in append mode so the separator goes after any existing content rather than
            // replacing it.
            FileOutputStream out = new FileOutputStream(file, true);
            try {
                out.write("\n\n--------------------------------------------------------------------------- logcat -----------------------------------------------------------------\n\n".getBytes());
                out.flush();
            } finally {
                out.close();
            }
            logcatProcess = RuntimeHelper.exec(logcatCommand);
            // Blocks the crashing thread until the dump finishes, so the file is complete before
            // the saved handler runs.
            logcatProcess.waitFor();
            Log.i(TAG, "SaveCrashLogcat to : " + logcatPath);
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "SaveCrashLogcat failed : " + e.getMessage());
        }
    }

    private QdLogcatCrashHandler() {
    }

    /**
     * The holder class defers creating the singleton until getInstance first touches it.
     */
    private static class holder {
        private static final QdLogcatCrashHandler instance = new QdLogcatCrashHandler();
    }

    public static QdLogcatCrashHandler getInstance() {
        return holder.instance;
    }

    /**
     * Uses app-specific external storage when it is mounted, even read-only, and the internal
     * files dir otherwise, then appends Documents/; e.g. "/data/user/0/pkg/files" becomes
     * "/data/user/0/pkg/files/Documents/". Returns an empty string for a null context.
     */
    public String GetSdcardRootPath(Context context) {
        if(context == null) return "";
        String dataRootPath = "";
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            dataRootPath = context.getExternalFilesDir(null).getAbsolutePath();

        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            dataRootPath = context.getExternalFilesDir(null).getAbsolutePath();
        } else {
            dataRootPath = context.getFilesDir().getAbsolutePath();
        }

        if (!dataRootPath.endsWith("/")) {
            dataRootPath += "/";
        }
        dataRootPath += "Documents/";
        return dataRootPath;
    }

    private void destroy() {
        if (logcatProcess != null) {
            RuntimeHelper.destroy(logcatProcess);
        }
    }

    public void init(Context context) {
        mContext = context;
        // The previous handler is captured before being replaced so uncaughtException can chain to
        // it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        logcatPath = GetSdcardRootPath(context) + "x3dgame_logcat.log";
        file = new File(logcatPath);
        final File last = new File(GetSdcardRootPath(context) + "last_logcat.log");
        //运行程序时删除过时的crash log
        if (last.exists()) {
            last.delete();
        }
        //运行程序时备份最新crash log
        if (file.exists()) {
            file.renameTo(last);
        } else {
            // create log directory
            final File parent = new File(file.getParent());
            parent.mkdirs();
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        SaveCrashLogcat();
        // Without a previous handler, nothing runs after the dump.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
