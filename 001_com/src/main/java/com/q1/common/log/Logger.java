/*
 * A logger configured through its Builder: it drops messages below the set level, prints the rest
 * to logcat and, when disk caching is on and a path is set, appends "tag: msg" lines to a file.
 * The line count is kept only in memory.
 */
package com.q1.common.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes to logcat from its level up (1 v .. 5 e); with the disk cache on, also appends each line
 * to cacheFilePath/log.txt, which starts over once it holds maxCacheLine lines.
 */
public class Logger {
    private final int level;
    private final boolean needDiskCache;
    private final String cacheFilePath;
    private final int maxCacheLine;
    /**
     * -1 means nothing written yet by this instance, so the first disk write deletes any existing
     * log.txt.
     */
    private int cachedLines = -1;

    private Logger(Builder builder) {
        level = builder.level;
        needDiskCache = builder.needDiskCache;
        cacheFilePath = builder.cacheFilePath;
        maxCacheLine = builder.maxCacheLine;
    }

    public void v(String tag, String msg) {
        log(1, tag, msg);
    }

    public void d(String tag, String msg) {
        log(2, tag, msg);
    }

    public void i(String tag, String msg) {
        log(3, tag, msg);
    }

    public void w(String tag, String msg) {
        log(4, tag, msg);
    }

    public void e(String tag, String msg) {
        log(5, tag, msg);
    }

    private void log(int msgLevel, String tag, String msg) {
        if (msgLevel < level) {
            return;
        }
        // Adding one maps levels 1..5 to the android.util.Log priorities VERBOSE (2) to ERROR (6);
        // e.g. w, level 4, prints at WARN, 5. String.valueOf turns a null msg into the text
        // "null".
        Log.println(msgLevel + 1, tag, String.valueOf(msg));
        if (needDiskCache && cacheFilePath != null) {
            writeDisk(tag + ": " + msg);
        }
    }

    /**
     * Synchronized so that concurrent callers keep cachedLines and the file in step.
     */
    private synchronized void writeDisk(String line) {
        File file = new File(cacheFilePath, "log.txt");
        // Creates the cacheFilePath folder if it does not exist yet.
        file.getParentFile().mkdirs();
        // With maxCacheLine 3, three lines are written; the fourth write deletes the file and
        // becomes its first line again.
        if (cachedLines < 0 || cachedLines >= maxCacheLine) {
            file.delete();
            cachedLines = 0;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
            writer.write('\n');
            // Counted only after a successful write; a failed write leaves the count unchanged.
            cachedLines++;
        } catch (IOException ignored) {
        }
    }

    public static class Builder {
        /**
         * Level 1 lets every message through; disk caching stays off until requested.
         */
        private int level = 1;
        private boolean needDiskCache;
        private String cacheFilePath;
        private int maxCacheLine = 10000;

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        public Builder needDiskCache(boolean needDiskCache) {
            this.needDiskCache = needDiskCache;
            return this;
        }

        public Builder cacheFilePath(String cacheFilePath) {
            this.cacheFilePath = cacheFilePath;
            return this;
        }

        public Builder maxCacheLine(int maxCacheLine) {
            this.maxCacheLine = maxCacheLine;
            return this;
        }

        public Logger build() {
            return new Logger(this);
        }
    }
}
