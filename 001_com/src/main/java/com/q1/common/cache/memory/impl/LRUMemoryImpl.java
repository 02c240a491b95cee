package com.q1.common.cache.memory.impl;

import android.util.LruCache;

/** The memory level of the cache: at most maxSize entries, least recently used evicted. */
public class LRUMemoryImpl extends LruCache<String, Object> {
    public LRUMemoryImpl(int maxSize) {
        super(maxSize);
    }
}
