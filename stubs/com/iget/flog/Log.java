// Stand-in for the iget file logger's static log (com.iget.flog.Log): with no log file set up for it,
// each line goes to the Android log at the same level.
package com.iget.flog;

public class Log {
    public static void v(String tag, String msg) { android.util.Log.v(tag, msg); }
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }
    public static void w(String tag, String msg) { android.util.Log.w(tag, msg); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }
}
