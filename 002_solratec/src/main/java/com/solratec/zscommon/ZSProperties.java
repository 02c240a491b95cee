/*
 * Loads a properties resource lazily and serves lookups from it. `setPropertiesPath` must run
 * before the first `getValue` that needs loading. `loadProperties` reads the resource once through
 * the class of the given context. `setsProperties` can install a ready-made set instead, which
 * skips loading entirely.
 */
package com.solratec.zscommon;

import android.content.Context;
import android.text.TextUtils;

import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.io.IOException;
import java.util.Properties;

public class ZSProperties {

    private static String TAG = "ZSProperties";

    public static void setPropertiesPath(String propertiesPath) {
        sPropertiesPath = propertiesPath;
    }

    private static String sPropertiesPath = "";

    private static Properties sProperties = null;

    private static void loadProperties(Context tx,ZSActionType actionType) {
        if (TextUtils.isEmpty(sPropertiesPath)){
            ZSLog.error(TAG,actionType,"properties path is null");
            return ;
        }
        try {
            if (sProperties == null) {
                sProperties = new Properties();
                // `sProperties` is assigned before `load`. If the stream cannot be read, the field
                // stays a non-null empty set, and later lookups return null without trying to load
                // again.
                sProperties.load(tx.getClass().getResourceAsStream(
                        sPropertiesPath));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            ZSLog.error(TAG,actionType,"get properties null" );
            e2.printStackTrace();
        }
    }

    public static String getValue(Context tx, String key, ZSActionType actionType) {
        String value = null;
        if (sProperties != null) {
            value = sProperties.getProperty(key);
        } else {
            // Without a context, nothing can be loaded, so the lookup returns null.
            if (tx == null)
                return null;
            if (sProperties == null) {
                loadProperties(tx,actionType);
            }
            if (sProperties != null) {
                value = sProperties.getProperty(key);
            } else {
                ZSLog.error(TAG , actionType,"get properties null !" );
            }
        }
        return value;
    }

    public static void setsProperties(Properties properties) {
        sProperties = properties;
    }
}
