package com.q1.common.init;

import android.content.Context;

import java.util.List;

/**
 * One start-up step, run once per process by {@link AppInitializer} after its dependencies.
 */
public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
