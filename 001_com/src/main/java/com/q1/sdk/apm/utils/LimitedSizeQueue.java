package com.q1.sdk.apm.utils;

import java.util.ArrayList;

/**
 * A list that keeps only its newest maxSize elements.
 */
public class LimitedSizeQueue<K> extends ArrayList<K> {
    private final int maxSize;

    public LimitedSizeQueue(int size) {
        this.maxSize = size;
    }

    @Override
    public boolean add(K k) {
        boolean added = super.add(k);
        while (size() > maxSize) {
            remove(0);
        }
        return added;
    }
}
