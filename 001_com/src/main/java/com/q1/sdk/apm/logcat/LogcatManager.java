package com.q1.sdk.apm.logcat;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads this process's logcat on a background thread into a ring buffer of the last lines, which
 * is written next to a crash file.
 */
public class LogcatManager {
    public static final RingBuffer logBuffer = new RingBuffer(500);
    private static volatile Callback sCallback;
    private static Thread sThread;

    public interface Callback {
        void onReceiveLog(LogcatInfo info);
    }

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    public static synchronized void start() {
        if (sThread != null) return;
        sThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time",
                            "--pid=" + android.os.Process.myPid()});
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Callback callback = sCallback;
                        if (callback != null) callback.onReceiveLog(new LogcatInfo(line));
                    }
                } catch (Exception e) {
                    // no logcat binary (not on a device): the buffer stays empty
                }
            }
        }, "apm-logcat");
        sThread.setDaemon(true);
        sThread.start();
    }
}
