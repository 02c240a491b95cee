package com.zx.log;

import android.content.Context;

/**
 * The application context for the log, once someone sets it.
 */
public class AppContextHolder {
    public static Context appContext;
}
