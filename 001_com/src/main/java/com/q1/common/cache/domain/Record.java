/*
 * Lets a stored null be told apart from an absent key.
 */
package com.q1.common.cache.domain;

/** One cached value. */
public class Record<T> {
    private final T data;

    public Record(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
