/*
 * Loads q1sdk.properties from the app's external cache directory when initProperties is called,
 * then answers whether debug logging is on and which log level to use. A successful load also
 * forces debug_log to "1". Any failure, including a missing file, leaves an empty Properties, so
 * debug logging reads as off and the level falls back to 1. Before initProperties runs,
 * debugLogOpen returns false and getLogLevel returns 1024.
 */
package com.q1.sdk.apm.manager;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class FilePropertiesManager {
    public static final String PROPERTIES_LOG_DEBUG = "debug_log";
    public static final String FILE_NAME_PROPERTIES = "q1sdk.properties";
    public static final String PROPERTIES_LOG_LEVEL = "q1sdk_log_level";
    private Properties mProperties;

    /**
     * The holder class is loaded, and the single instance created, only when getInstance first
     * touches it.
     */
    private static class SingleHolder {
        public static FilePropertiesManager instance = new FilePropertiesManager();
    }

    public static FilePropertiesManager getInstance() {
        return SingleHolder.instance;
    }

    public void initProperties(Context appCtx) {
        mProperties = new Properties();
        try {
            File file = new File(appCtx.getExternalCacheDir(), FILE_NAME_PROPERTIES);
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                mProperties.load(fileInputStream);
            }
            mProperties.put(PROPERTIES_LOG_DEBUG,"1");

        } catch (Exception e) {
            mProperties = new Properties();
        }
    }


    public boolean debugLogOpen() {
        if (mProperties != null) {
            return "1".equals(mProperties.getProperty(PROPERTIES_LOG_DEBUG, "0"));
        } else {
            return false;
        }
    }

    public int getLogLevel() {
        if (mProperties != null) {
            // A non-numeric q1sdk_log_level value makes Integer.parseInt throw
            // NumberFormatException out to the caller.
            return Integer.parseInt(mProperties.getProperty(PROPERTIES_LOG_LEVEL, "1"));
        } else {
            return 1024;
        }
    }
}
