/*
 * Caps an access-ordered LinkedHashMap, so each get or put moves its entry to the tail and the
 * head is evicted first.
 */
package com.q1.sdk.common.data.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most maxSize entries and drops the least recently used one first.
 */
public class LruCache<K, V> implements Cache<K, V> {

    private final int maxSize;
    private final LinkedHashMap<K, V> cache;

    public LruCache(int size) {
        this.maxSize = size;
        // Passing true as the third argument selects access order, not insertion order.
        // removeEldestEntry runs after each put.
        this.cache = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // With maxSize 2, putting a, b, then c evicts a, unless a was read after b was
                // added, in which case b goes.
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized int getMaxSize() {
        return maxSize;
    }

    @Override
    public synchronized V get(K key) {
        // get also reorders the map, which is why it is synchronized just as put is.
        return cache.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return cache.put(key, value);
    }
}
