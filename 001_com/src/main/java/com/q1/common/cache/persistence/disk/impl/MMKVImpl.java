package com.q1.common.cache.persistence.disk.impl;

import android.content.Context;
import android.content.SharedPreferences;

/** The persistent level of the cache: values as JSON in SharedPreferences "q1_cache". */
public class MMKVImpl {
    private final SharedPreferences sp;

    public MMKVImpl(Context context) {
        sp = context.getSharedPreferences("q1_cache", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return sp;
    }
}
