// Stand-in for the iget file logger's static log (com.iget.flog.Log): once handed its folder (init), it appends each
// line as plain text ("<time> <level>/<tag>: <msg>") to <folder>/log_yyyy-MM-dd.log, one file a local day; until
// then, each line goes to the Android log at the same level.
package com.iget.flog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log {
    private static volatile File folder;

    /** The folder the day files go to (made when missing). */
    public static void init(String path) {
        folder = new File(path);
    }

    public static void v(String tag, String msg) { write('V', tag, msg); }
    public static void d(String tag, String msg) { write('D', tag, msg); }
    public static void i(String tag, String msg) { write('I', tag, msg); }
    public static void w(String tag, String msg) { write('W', tag, msg); }
    public static void e(String tag, String msg) { write('E', tag, msg); }

    private static synchronized void write(char level, String tag, String msg) {
        File dir = folder;
        if (dir == null) {
            android.util.Log.println("VDIWE".indexOf(level) + android.util.Log.VERBOSE, tag, msg);
            return;
        }
        Date now = new Date();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(now) + " " + level + "/" + tag + ": " + msg + "\n";
        dir.mkdirs();
        File file = new File(dir, "log_" + new SimpleDateFormat("yyyy-MM-dd").format(now) + ".log");
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
