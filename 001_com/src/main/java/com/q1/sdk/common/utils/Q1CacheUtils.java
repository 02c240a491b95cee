/*
 * Static facade over CacheApi. init configures an LRU memory layer and an MMKV-backed persistence
 * layer, and every later CacheApi.getCache() call here works against that setup. The three setters
 * validate through isToSave and then write to memory, persistence or disk respectively; a null or
 * empty-string value deletes the key instead. All six getters funnel into one of the two
 * getCacheData overloads, which turn exceptions into null. Each method first offers its call to
 * PatchProxy.proxy with changeQuickRedirect and returns the redirected result when it is
 * supported.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.cache.CacheApi;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.disk.impl.MMKVImpl;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Type;

public class Q1CacheUtils {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1980, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context only logs an error, so this call leaves CacheApi unconfigured.
        if (context == null) {
            Log.e("Q1SDK_SDK", Q1Tag.Q1_UTILS + "\tQ1CacheUtils.init context is null");
            return;
        }
        initCacheApi(context);
    }

    public static void initCacheApi(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1981, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Size limit handed to the LRU memory layer; the persistence layer is built on the given
        // context.
        final int maxSize = 1024;
        final LRUMemoryImpl memoryImpl = new LRUMemoryImpl(maxSize);
        final MMKVImpl persistenceImpl = new MMKVImpl(context);
        // The builder pairs the two layers and CacheApi.config installs them for the cache used by
        // the methods below.
        CacheApi.config(new CacheApi.Builder()
                .persistence(persistenceImpl)
                .memory(memoryImpl));
    }

    public static <T> void setMemoryData(String key, T data) {
        if (PatchProxy.proxy(new Object[]{key, data}, null, changeQuickRedirect, true, 1982, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty-string data removes the key instead of saving it, so setMemoryData(key,
        // null) acts as a delete.
        if (!isToSave(key, data)) {
            return;
        }
        CacheApi.getCache().saveMemory(key, data);
    }

    /**
     * Reads go through getCacheData, the same lookup the SPreferences and Disk getters use, so the
     * getter's name does not choose a layer.
     */
    public static <T> T getMemoryData(String key, Class<T> clazz) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{key, clazz}, null, changeQuickRedirect, true, 1985, new Class[]{String.class, Class.class}, Object.class);
        if (rs.isSupported) {
            return (T) rs.result;
        }
        return getCacheData(key, clazz);
    }

    /**
     * Overload taking a reflective Type, for generic targets such as a parameterized List;
     * otherwise it does the same lookup.
     */
    public static <T> T getMemoryData(String key, Type type) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{key, type}, null, changeQuickRedirect, true, 1986, new Class[]{String.class, Type.class}, Object.class);
        if (rs.isSupported) {
            return (T) rs.result;
        }
        return getCacheData(key, type);
    }

    public static <T> void setSPreferencesData(String key, T data) {

        if (PatchProxy.proxy(new Object[]{key, data}, null, changeQuickRedirect, true, 1983, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isToSave(key, data)) {
            return;
        }
        // Persistence write; setDiskData writes through saveDisk instead.
        CacheApi.getCache().savePersistence(key, data);
    }

    public static <T> T getSPreferencesData(String key, Class<T> clazz) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{key, clazz}, null, changeQuickRedirect, true, 1987, new Class[]{String.class, Class.class}, Object.class);
        if (rs.isSupported) {
            return (T) rs.result;
        }
        return getCacheData(key, clazz);
    }

    public static <T> T getSPreferencesData(String key, Type type) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{key, type}, null, changeQuickRedirect, true, 1988, new Class[]{String.class, Type.class}, Object.class);
        if (rs.isSupported) {
            return (T) rs.result;
        }
        return getCacheData(key, type);
    }

    public static <T> T getDiskData(String key, Class<T> clazz) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{key, clazz}, null, changeQuickRedirect, true, 1989, new Class[]{String.class, Class.class}, Object.class);
        if (rs.isSupported) {
            return (T) rs.result;
        }
        return getCacheData(key, clazz);
    }

    public static <T> T getDiskData(String key, Type type) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{key, type}, null, changeQuickRedirect, true, 1990, new Class[]{String.class, Type.class}, Object.class);
        if (rs.isSupported) {
            return (T) rs.result;
        }
        return getCacheData(key, type);
    }

    public static void clearAllData() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the configured cache as a whole; no key-level checks apply.
        CacheApi.getCache().clear();
    }

    public static <T> T getCacheData(String key, Class<T> clazz) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{key, clazz}, null, changeQuickRedirect, true, 1992, new Class[]{String.class, Class.class}, Object.class);
        if (rs.isSupported) {
            return (T) rs.result;
        }
        // Errors from the cache are logged and become null, so a caller cannot tell a failure from
        // a missing key.
        Record<T> record = null;
        try {
            record = CacheApi.getCache().get(key, clazz);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "Q1CacheUtils getCacheData error: " + e.toString());
        }
        if (record != null) {
            // Returns the record's data, which can itself be null.
            return record.getData();
        }
        return null;
    }

    public static <T> T getCacheData(String key, Type type) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{key, type}, null, changeQuickRedirect, true, 1993, new Class[]{String.class, Type.class}, Object.class);
        if (rs.isSupported) {
            return (T) rs.result;
        }
        Record<T> record = null;
        try {
            record = CacheApi.getCache().get(key, type);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "Q1CacheUtils getCacheData error: " + e.toString());
        }
        if (record != null) {
            return record.getData();
        }
        return null;
    }

    public static <T> boolean isToSave(String key, T data) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{key, data}, null, changeQuickRedirect, true, 1994, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (rs.isSupported) {
            return (boolean) rs.result;
        }
        // An empty key is reported to the exception listener, but the checks go on: key "" with
        // data "a" still returns true and gets saved.
        if (TextUtils.isEmpty(key)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("Q1CacheUtil: key must not be null");
        }
        // Null data removes any stored value for the key and stops the write.
        if (data == null) {
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "value为空，执行remove key: " + key);
            CacheApi.getCache().remove(key);
            return false;
        }
        // Only empty Strings count as empty; an empty collection or the number zero is still
        // saved.
        if (data instanceof String && TextUtils.isEmpty((String) data)) {
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "value为空，执行remove key: " + key);
            CacheApi.getCache().remove(key);
            return false;
        }
        return true;
    }

    public static <T> void setDiskData(String keyFileData, T data) {
        if (PatchProxy.proxy(new Object[]{keyFileData, data}, null, changeQuickRedirect, true, 1984, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key is logged before validation, so rejected writes also show up in the log.
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "setDiskData key = " + keyFileData);
        if (!isToSave(keyFileData, data)) {
            return;
        }
        CacheApi.getCache().saveDisk(keyFileData, data);
    }
}
