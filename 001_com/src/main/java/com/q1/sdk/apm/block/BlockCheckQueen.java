/*
 * A deque of frame times with a size cap: add drops the oldest entries first to stay within it.
 */
package com.q1.sdk.apm.block;

import java.util.ArrayDeque;

/**
 * The last frame times (ns), at most capacity of them.
 */
public class BlockCheckQueen extends ArrayDeque<Long> {
    private final int capacity;

    public BlockCheckQueen(int capacity) {
        this.capacity = Math.max(capacity, 1);
    }

    @Override
    public boolean add(Long element) {
        while (size() >= capacity) pollFirst();
        return super.add(element);
    }

    public long getOldest() {
        Long first = peekFirst();
        // An empty queue gives 0.
        return first == null ? 0 : first;
    }
}
