package com.q1.sdk.common.repository.base;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * Base of the repositories that CacheFactory keeps: start and destroy hooks, the one-time move of
 * old stored data, a pre-read of values into the cache, and the log tag.
 */
public abstract class AbsRepository {

    public void init(Object o) {
    }

    public void onStart() {
    }

    public void doMigrate() {
    }

    public void doPreRead() {
    }

    public void onDestroy() {
    }

    public Q1Tag getTag() {
        return Q1Tag.Q1SDK_Android;
    }
}
