/*
 * A single instance is built from a Builder by config, and every save also puts the value in the
 * LRU memory level. Persistence keeps the value as a JSON string in preferences, and disk keeps it
 * as one file per key, named by its MD5, under files/q1_cache. Reads fall through the levels and
 * put what they find back into memory, while remove and clear act on all three levels.
 */
package com.q1.common.cache;

import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.disk.impl.MMKVImpl;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.FileIOUtils;
import com.q1.common.util.GsonUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * Three-level cache: memory, persistence (SharedPreferences JSON) and disk (a JSON file a key).
 * get() looks in that order; a value found below memory is kept in memory too.
 */
public class CacheApi {
    /**
     * Null until config is called; getCache returns it as it is.
     */
    private static CacheApi sCache;
    private final LRUMemoryImpl memory;
    private final MMKVImpl persistence;

    private CacheApi(Builder builder) {
        memory = builder.memory;
        persistence = builder.persistence;
    }

    /**
     * Each call replaces the instance, and any level left unset on the Builder stays null.
     */
    public static void config(Builder builder) {
        sCache = new CacheApi(builder);
    }

    public static CacheApi getCache() {
        return sCache;
    }

    public <T> void saveMemory(String key, T data) {
        memory.put(key, data);
    }

    public <T> void savePersistence(String key, T data) {
        memory.put(key, data);
        persistence.getPreferences().edit().putString(key, GsonUtils.toJson(data)).apply();
    }

    public <T> void saveDisk(String key, T data) {
        memory.put(key, data);
        FileIOUtils.writeString(diskFile(key), GsonUtils.toJson(data));
    }

    /**
     * A memory hit returns the stored object with an unchecked cast to T. On a miss, get reads
     * JSON from preferences, then from the disk file, and returns null only when neither has it.
     * Example: after saveDisk("k", 5) and an eviction from memory, the preferences lookup misses,
     * the file for "k" gives "5", and that is parsed with type and put back into memory.
     */
    @SuppressWarnings("unchecked")
    public <T> Record<T> get(String key, Type type) {
        Object value = memory.get(key);
        if (value != null) {
            return new Record<>((T) value);
        }
        String json = persistence.getPreferences().getString(key, null);
        if (json == null) {
            File file = diskFile(key);
            try {
                // Read errors count as absent.
                json = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
            } catch (Exception e) {
                json = null;
            }
        }
        if (json == null) {
            return null;
        }
        // JSON that parses to null still yields a Record holding null, unlike the plain null
        // returned for an absent key.
        T data = GsonUtils.toBean(json, type);
        if (data != null) {
            memory.put(key, data);
        }
        return new Record<>(data);
    }

    public <T> Record<T> get(String key, Class<T> clazz) {
        return get(key, (Type) clazz);
    }

    public void remove(String key) {
        memory.remove(key);
        persistence.getPreferences().edit().remove(key).apply();
        // The delete result is ignored, so a key with no file is not an error.
        diskFile(key).delete();
    }

    public void clear() {
        memory.evictAll();
        persistence.getPreferences().edit().clear().apply();
        // listFiles gives null when the folder does not exist, so there is nothing to delete.
        File[] files = diskDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** keys held in memory or persistence */
    public Set<String> getAllKeys() {
        // Keys kept only on disk are left out, because their file names are digests that cannot be
        // turned back into keys.
        Set<String> keys = new HashSet<>(memory.snapshot().keySet());
        SharedPreferences sp = persistence.getPreferences();
        keys.addAll(sp.getAll().keySet());
        return keys;
    }

    private static File diskDir() {
        return new File(Q1ContextWrapper.getContext().getFilesDir(), "q1_cache");
    }

    /**
     * The key's MD5 digest names the file, so the same key always maps to the same file.
     */
    private static File diskFile(String key) {
        return new File(diskDir(), DigestUtils.getMD5(key));
    }

    /**
     * Collects the two levels for config; the setters return the Builder so calls can be chained.
     */
    public static class Builder {
        private LRUMemoryImpl memory;
        private MMKVImpl persistence;

        public Builder memory(LRUMemoryImpl memory) {
            this.memory = memory;
            return this;
        }

        public Builder persistence(MMKVImpl persistence) {
            this.persistence = persistence;
            return this;
        }
    }
}
