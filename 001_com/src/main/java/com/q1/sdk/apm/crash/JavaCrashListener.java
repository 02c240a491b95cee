/*
 * Installs a process-wide handler for uncaught Java exceptions. The handler turns a crash into a
 * persisted crash task, then passes the exception on to the handlers it displaced. init sets the
 * handler and starts a thread that, for 3 seconds, re-installs it whenever something else replaces
 * the default handler, saving that replacement in otherExceptionHandler so it is still called. On
 * a crash the handler builds a JSON record (public properties, stack and cause traces,
 * classification, memory and CPU figures), writes it under the cache directory, dumps the logcat
 * buffer and hands a CrashTask to CrashTaskManager for publishing and upload. It then finishes
 * activities, waits 1200 ms, forwards to the saved handlers and exits.
 */
package com.q1.sdk.apm.crash;

import android.os.Process;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.cache.utils.GsonUtils;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.LogcatInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.logcat.LogcatManager;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.utils.Exceptions;
import com.q1.sdk.apm.utils.FileIOUtils;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.apm.utils.StringUtil;
import com.q1.sdk.apm.utils.SysLogcatReader;
import com.q1.sdk.apm.utils.cpu.CpuHelper;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.q1.sdk.apm.utils.memory.MemoryInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名 JavaCrashListener 用于监听java层的代码错误
 */
public final class JavaCrashListener implements SysLogcatReader.Callback {

    /**
     * Handlers that get the exception after it is recorded. The first entry is the default handler
     * present at class initialization; later ones are added by checkHandler. This plain list is
     * shared between checkHandler's thread and the crashing thread.
     */
    private static List<Thread.UncaughtExceptionHandler> otherExceptionHandler = new ArrayList<>();

    static {
        // Runs at class initialization, before init replaces the default, so the earlier handler
        // is kept for forwarding.
        Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        otherExceptionHandler.add(defaultExceptionHandler);
    }


    /**
     * Required by SysLogcatReader.Callback; logcat lines are ignored here.
     */
    @Override
    public void onReceiveLog(LogcatInfo logcatInfo) {
    }

    /**
     * 禁止实例化JavaCrashListener
     * 无法实例化 UnsupportedOperationException
     */
    private JavaCrashListener() {
        // The class holds only static members; throwing here also blocks construction through
        // reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");

    }

    private static final Thread.UncaughtExceptionHandler UNCAUGHT_EXCEPTION_HANDLER = new Thread.UncaughtExceptionHandler() {

        // Time of the last recorded crash, used by the 300 ms guard; the starting value of -1 lets
        // the first crash through.
        long last = -1L;
        // Stops re-entry while forwarding with capture disabled, so a handler that routes back
        // here does not loop.
        boolean forwarding = false;

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // With openCrash off nothing is recorded; the exception only goes to the saved
            // handlers, and this handler does not end the process itself.
            if (!GlobalConfig.getConfigBean().openCrash) {
                if (forwarding) {
                    return;
                }
                forwarding = true;
                try {
                    if (otherExceptionHandler.size() > 0) {
                        for (Thread.UncaughtExceptionHandler exceptionHandler : otherExceptionHandler) {
                            exceptionHandler.uncaughtException(t, e);
                        }
                    }
                } finally {
                    forwarding = false;
                }
                return;
            }
            long current = System.currentTimeMillis();
            // A crash within 300 ms of the last recorded one is dropped: it is not recorded or
            // forwarded, and the handler returns without exiting. For example, last=1000 and
            // current=1250 gives 250 < 300, so it returns.
            if (current - last < 300) {
                LogUtils.e(ApmTag.Q1_APM_CRASH, "密集连续崩溃异常");
                return;
            }
            last = System.currentTimeMillis();


            // A null throwable produces only a bus message; if there are no saved handlers, the
            // process is killed directly.
            if (e == null) {
                MsgPublisher.get().crashMsgBus().publishMsg(new Message(16, "发生崩溃，但是没有捕获到具体异常信息：throwable is null"));
                if (otherExceptionHandler.size() > 0) {
                    for (Thread.UncaughtExceptionHandler exceptionHandler : otherExceptionHandler) {
                        exceptionHandler.uncaughtException(t, e);
                    }
                } else {
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
                return;
            }

            // Starts from the shared public properties so that each crash record carries the
            // common fields.
            JSONObject crashInfo = Properties.getJsonPublicProperties();

            try {
                StringWriter writer = new StringWriter();
                PrintWriter pWriter = new PrintWriter(writer);
                StringWriter causeWriter = new StringWriter();
                PrintWriter causePWriter = new PrintWriter(causeWriter);
                // printStackTrace already prints the "Caused by" sections, so writer ends up with
                // each cause twice, while causeWriter holds only the causes.
                e.printStackTrace(pWriter);
                Throwable cause = e.getCause();
                while (cause != null) {
                    cause.printStackTrace(pWriter);
                    cause.printStackTrace(causePWriter);
                    cause = cause.getCause();
                }
                pWriter.flush();
                causePWriter.flush();
                String stackTrace = writer.toString();
                crashInfo.put("stack_trace", stackTrace);
                // Without a cause, exception is the key info that StringUtil extracts from the
                // full trace; with a cause, it is the URL-encoded cause text, so the two branches
                // differ in encoding.
                if (TextUtils.isEmpty(causeWriter.toString())) {
                    crashInfo.put("exception", StringUtil.getCrashKeyInfo(writer.toString()));
                } else {
                    crashInfo.put("exception", URLEncoder.encode(causeWriter.toString()));
                }
                crashInfo.put("exception_type", exceptionType(e));
                // Classifies using the full text in writer, causes included.
                crashInfo.put("crash_type", crashTypeStr(stackTrace));
                crashInfo.put("apm_version", "1.4.0.2501");
                crashInfo.put("mem_free", MemoryInfo.getAvailMemory(Q1ContextWrapper.getContext()));
                crashInfo.put("cpu_free", CpuHelper.getAvailMemory(Q1ContextWrapper.getContext()));
                crashInfo.put("cpu_arc", CpuInfo.getCpuArchitecture());
            } catch (JSONException e1) {
                // A JSON failure skips the remaining puts, but the record is still written with
                // the fields already set.
                e1.printStackTrace();
            }

            String crashStr = crashInfo.toString();
            // The file name is the current epoch millis plus _crash.txt under cacheDir/crash_log;
            // the same path later names the .zip archive and the remote address.
            String crashFile = Q1ContextWrapper.getContext().getCacheDir().getAbsolutePath() + File.separatorChar + "crash_log" + File.separatorChar + System.currentTimeMillis() + "_crash.txt";
            LogUtils.d(ApmTag.Q1_APM_CRASH, "JavaCrashListener, crashFilePath: " + crashFile);
            FileIOUtils.writeFileFromString(crashFile, crashStr);
            // Dumps the in-memory logcat buffer; the returned path is zipped together with the
            // crash file.
            String logcatFilePath = LogcatManager.logBuffer.writeToFile();
            String downloadFileUrl = CrashTaskUploader.buildDownloadFileUrl(crashFile);
            try {
                // These three fields are added after crashStr was taken, so the file on disk lacks
                // them, while the CrashInfo bean and the cached task carry them.
                crashInfo.put("stack_trace_file", downloadFileUrl);
                crashInfo.put("crash_file_path", crashFile);
                crashInfo.put("system_log_file_path", logcatFilePath);
            } catch (JSONException ex) {
                LogUtils.d(ApmTag.Q1_APM_CRASH, "JavaCrashListener, JSONException: " + Exceptions.cause(ex));
            }

            // Round-trips through JSON to fill the CrashInfo bean that CrashTask and
            // CrashTaskManager work with.
            CrashInfo crashInfoObj = (CrashInfo) GsonUtils.fromJson(crashInfo.toString(), CrashInfo.class);
            CrashTask task = CrashTask.buildDefaultTask(crashInfoObj);
            // addTask persists the task, publishes it and queues the upload on the pool, all
            // before this thread sleeps.
            CrashTaskManager.getInstance().addTask(task);
            LogUtils.write2File("crash_log", "", crashStr);
            // Finishes the activities before the wait, so the UI is gone while the upload runs.
            LifeCyclerCallback.finishAllActivity();

            // Waits 1200 ms before forwarding, giving the pooled upload time to run before exit.
            try {
                Thread.sleep(1200);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            LogUtils.d(ApmTag.Q1_APM_CRASH, "JavaCrashListener, sleep 结束");

            // Each saved handler is called in order, starting with the one captured at class
            // initialization; any of them may end the process before the loop finishes.
            if (otherExceptionHandler.size() > 0) {
                LogUtils.d(ApmTag.Q1_APM_CRASH, "监听到崩溃，DEFAULT_UNCAUGHT_EXCEPTION_HANDLER != null, otherExceptionHandler.size(): " + otherExceptionHandler.size());

                for (Thread.UncaughtExceptionHandler exceptionHandler : otherExceptionHandler) {
                    exceptionHandler.uncaughtException(t, e);
                }
            }

            // Ends the process if the forwarded handlers returned.
            System.exit(1);
            Process.killProcess(Process.myPid());
        }
    };

    /**
     * 崩溃类型位标记: unity 1, sdk 2, native 4; 无法识别为 0, 堆栈为空为 -1
     *
     * @param stack 堆栈
     * @return 崩溃类型
     */
    private static int crashType(String stack) {
        if (TextUtils.isEmpty(stack)) return -1;

        // Bits come from substring search: any unityLib entry sets 1, "com.q1" adds 2, and "fault
        // addr" together with SIGSEGV, SIGABRT or SIGBUS adds 4. For example, a trace containing
        // "UnityMain" and "com.q1.sdk" gives 1+2=3.
        String[] unityLib = {"libunity.so", "at libunity", "at libxlua", "UnityMain  >>>", "UnityFramework", "libil2cpp.so", "Unity version", "UnityMain"};
        String[] unityJar = {"com.q1"};
        int type = 0;
        outj:
        for (int i = 0; i < unityLib.length; i++) {
            if (stack.contains(unityLib[i])) {
                type = 1;
                break outj;
            }
        }
        outj:
        for (int i = 0; i < unityJar.length; i++) {
            if (stack.contains(unityJar[i])) {
                type += 2;
                break outj;
            }
        }

        if ((stack.contains("fault addr") && stack.contains("SIGSEGV"))
                || (stack.contains("fault addr") && stack.contains("SIGABRT"))
                || (stack.contains("fault addr") && stack.contains("SIGBUS")))
            type += 4;
        return type;
    }

    /**
     * Labels are joined with no separator in the order unity, native, sdk, so type 3 gives the
     * unity label followed by the sdk label. Both 0 and an empty trace (-1) give 未识别.
     */
    private static String crashTypeStr(String stack) {
        StringBuilder typeResult = new StringBuilder();
        int type = crashType(stack);
        if (-1 == type) return "未识别";
        if ((type & 0x1) == 0x1) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "unity崩溃，stack track: " + stack);
            typeResult.append("unity崩溃");
        }
        if ((type & 0x4) == 0x4) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "native崩溃，stack track: " + stack);
            typeResult.append("native崩溃");
        }
        if ((type & 0x2) == 0x2) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "sdk崩溃，stack track: " + stack);
            typeResult.append("sdk崩溃");
        }
        if (type == 0) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "无法识别崩溃类型，stack track: " + stack);
            typeResult.append("未识别");
        }

        return typeResult.toString();
    }

    /**
     * Order matters: specific classes are tested before RuntimeException and Error. So
     * NumberFormatException reports as IllegalArgumentException, StringIndexOutOfBoundsException
     * as IndexOutOfBoundsException, and any checked exception as "other".
     */
    private static String exceptionType(Throwable e) {
        if (e instanceof NullPointerException) {
            return "NullPointerException";
        }
        if (e instanceof ArithmeticException) {
            return "ArithmeticException";
        }
        if (e instanceof IllegalArgumentException) {
            return "IllegalArgumentException";
        }
        if (e instanceof IllegalStateException) {
            return "IllegalStateException";
        }
        if (e instanceof IndexOutOfBoundsException) {
            return "IndexOutOfBoundsException";
        }
        if (e instanceof NoSuchElementException) {
            return "NoSuchElementException";
        }
        if (e instanceof StackOverflowError) {
            return "StackOverflowError";
        }
        if (e instanceof OutOfMemoryError) {
            return "OutOfMemoryError";
        }
        if (e instanceof ClassCastException) {
            return "ClassCastException";
        }
        if (e instanceof RuntimeException) {
            return "RuntimeException";
        }
        if (e instanceof Error) {
            return "Error";
        }
        return "other";
    }

    /**
     * One-shot flag, checked and set without synchronization.
     */
    private static boolean started = false;

    public static void init() {
        if (started) {
            return;
        }
        // Starts crash listening on the reporter helper before the handler is installed.
        BcReporterHelper.startCrashListening();
        Thread.setDefaultUncaughtExceptionHandler(UNCAUGHT_EXCEPTION_HANDLER);
        // Starts the 3-second watcher that keeps this handler as the default.
        Thread checkThread = new Thread(checkHandler);
        checkThread.start();
        started = true;
    }

    /**
     * 3秒内若默认异常处理器被他人替换，则记录被替换的处理器并重新设置为本处理器.
     */
    private static Runnable checkHandler = new Runnable() {

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            while (true) {
                // Polls without sleeping for 3 seconds. Each replacement it sees is appended to
                // otherExceptionHandler and overridden, so a component that installs itself in
                // that window still receives forwarded crashes; replacements made later are not
                // detected.
                if (Thread.getDefaultUncaughtExceptionHandler() != UNCAUGHT_EXCEPTION_HANDLER) {
                    Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
                    otherExceptionHandler.add(currentHandler);
                    Thread.setDefaultUncaughtExceptionHandler(UNCAUGHT_EXCEPTION_HANDLER);
                }
                // 3秒后不再检测
                if (System.currentTimeMillis() - now >= 3000) {
                    break;
                }
            }
        }
    };

    /**
     * Copies every JSON key into ReportBean.params and puts the whole JSON text in extInfo; any
     * exception, including one from the global callback, is logged and swallowed.
     */
    private static void reportToThinking(JSONObject crashInfo) {
        try {
            ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
            Iterator<String> keyIterator = crashInfo.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // opt returns a present value for each key taken from the object itself, which
                // matters because ConcurrentHashMap rejects null values.
                Object value = crashInfo.opt(key);
                map.put(key, value);
            }

            LogUtils.i(ApmTag.Q1_APM_CRASH, "JavaCrashListener,reportToThinking() ");
            LogUtils.i(ApmTag.Q1_APM_CRASH, "JavaCrashListener,reportToThinking() reportBody:" + crashInfo);
            LogUtils.i(ApmTag.Q1_APM_CRASH, "APM 崩溃registerReportCallback,  JavaCrashListener, reportToThinking()");

            ReportBean report = new ReportBean();
            report.eventName = "crash";
            report.extInfo = crashInfo.toString();
            Map<String, Object> param = new HashMap<>();
            param.putAll(map);
            report.params = param;
            LogUtils.i(ApmTag.Q1_APM_CRASH, "APM 国内sdk 上报崩溃" + ", apmReportEventV2()");
            Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(report);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.w(ApmTag.Q1_APM_CRASH, "APM 崩溃, reportToThinking(), Exception: " + Exceptions.cause(e));
        }
    }
}
