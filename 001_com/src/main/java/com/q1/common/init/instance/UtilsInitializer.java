/*
 * A start-up step with no dependencies that passes the context to Q1ContextWrapper.init; create()
 * returns only the class's simple name, which AppInitializer records as this step's result.
 */
package com.q1.common.init.instance;

import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.Initializer;

import java.util.Collections;
import java.util.List;

/**
 * First start-up step: hands the application context to the common utilities.
 */
public class UtilsInitializer implements Initializer<String> {
    public static final String TAG = UtilsInitializer.class.getSimpleName();

    @Override
    public String create(Context context) {
        Q1ContextWrapper.init(context);
        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
