/*
 * Static warn and verbose calls forward to one shared LogPrinter, passing a Log priority, a null
 * tag, an optional message and an optional throwable; any Throwable raised along the way is caught
 * and its stack trace printed rather than thrown to the caller.
 */
package com.zx.log;

import android.content.Context;
import android.util.Log;

public class Logger2 {
    public final LogPrinter printer;

    public Logger2() {
        Context context = AppContextHolder.appContext;
        printer = new LogPrinter();
        printer.setTag("zx_tag");
        // Printing starts disabled at level 1; callers can reconfigure it through the public
        // printer field.
        printer.setLogEnabled(false);
        printer.setLogLevel(1);
    }

    public static void verbose(String message) {
        try {
            InstanceHolder.instance.printer.print(Log.VERBOSE, null, message, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void warnWithThrowable(String msg, Throwable e) {
        try {
            InstanceHolder.instance.printer.print(Log.WARN, null, msg, e);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void warnThrowable(Throwable e) {
        try {
            InstanceHolder.instance.printer.print(Log.WARN, null, null, e);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void warn(String message) {
        try {
            InstanceHolder.instance.printer.print(Log.WARN, null, message, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // Shared instance used by the static logging methods.
    public static class InstanceHolder {
        /**
         * Created once, by class initialization, on first access to InstanceHolder.
         */
        public static final Logger2 instance = new Logger2();
    }

}
