package com.q1.sdk.common.usecase;

import android.content.Context;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.io.File;

/**
 * Log settings of the SDK: where the log file goes, the level, and whether the analytics SDK
 * logs. Debug builds of the config ("q1_debug") log everything.
 */
public class PropertiesUseCase implements IUseCase {

    private String logCachePath = "";
    private boolean debug;

    public void init() {
        debug = SpUtils.getBoolean("q1_debug");
        Context context = Q1ContextWrapper.getContext();
        if (context != null) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            logCachePath = new File(dir, "q1sdk_log").getAbsolutePath();
        }
    }

    public String getLogCachePatch() {
        return logCachePath;
    }

    public int getLogLevel() {
        return debug ? Log.VERBOSE : Log.INFO;
    }

    public boolean enableTrackLog() {
        return debug;
    }
}
