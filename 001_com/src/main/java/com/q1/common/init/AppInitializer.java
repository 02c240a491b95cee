/*
 * Each component is built at most once per instance, under the static sLock, so concurrent callers
 * wait for one another and share one record of results. discoverAndInitialize and
 * initializeComponent both hand each root class to doInitialize with a new, empty path set.
 * doInitialize builds dependencies depth first, then calls create(). It caches each result in
 * mInitialized and reports a cycle when a class comes up again while it is still on the current
 * path.
 */
package com.q1.common.init;

// Declare each Initializer as application meta-data: <meta-data android:name="<Initializer class>" android:value="q1.startup" />

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Discovers the initializers named in the manifest's application meta-data (value "q1.startup")
 * and runs each one once, its dependencies first. Later calls run nothing twice.
 */
public final class AppInitializer {
    /**
     * Only meta-data entries with this exact value are used; the entry's name goes to
     * Class.forName, so it must be a fully qualified class name.
     */
    public static final String STARTUP_VALUE = "q1.startup";
    private static final String TAG = "AppInitializer";
    private static AppInitializer sInstance;
    private static final Object sLock = new Object();

    private final Context mContext;
    /**
     * Results keyed by component class; containsKey is used, so a component whose create()
     * returned null still counts as done.
     */
    private final Map<Class<?>, Object> mInitialized = new HashMap<>();

    private AppInitializer(Context context) {
        mContext = context;
    }

    /** One instance per application (a host that creates a new Application starts over). */
    public static AppInitializer getInstance(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        synchronized (sLock) {
            // Contexts are compared by identity; a different one replaces the instance and drops
            // all recorded results.
            if (sInstance == null || sInstance.mContext != app) {
                sInstance = new AppInitializer(app);
            }
            return sInstance;
        }
    }

    @SuppressWarnings("unchecked")
    public void discoverAndInitialize() {
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metadata = info.metaData;
            if (metadata == null) {
                return;
            }
            synchronized (sLock) {
                for (String key : metadata.keySet()) {
                    // A value that is not the same string, or not a string, fails equals and the
                    // entry is skipped.
                    if (STARTUP_VALUE.equals(metadata.get(key))) {
                        Class<?> component = Class.forName(key);
                        // A loaded class that does not implement Initializer is skipped without
                        // error.
                        if (Initializer.class.isAssignableFrom(component)) {
                            doInitialize((Class<? extends Initializer<?>>) component, new HashSet<Class<?>>());
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // A missing class aborts the loop, so later keys are not initialized.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T initializeComponent(Class<? extends Initializer<T>> component) {
        synchronized (sLock) {
            return (T) doInitialize(component, new HashSet<Class<?>>());
        }
    }

    private Object doInitialize(Class<? extends Initializer<?>> component, Set<Class<?>> initializing) {
        // For A depending on B and B on A: A is added, B is added, A is met again and this throws.
        if (initializing.contains(component)) {
            throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
        }
        if (mInitialized.containsKey(component)) {
            return mInitialized.get(component);
        }
        initializing.add(component);
        try {
            // Needs an accessible no-argument constructor; otherwise the
            // ReflectiveOperationException becomes an IllegalStateException below.
            Initializer<?> initializer = component.getDeclaredConstructor().newInstance();
            List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
            // A null dependency list is treated as none.
            if (dependencies != null) {
                for (Class<? extends Initializer<?>> clazz : dependencies) {
                    if (!mInitialized.containsKey(clazz)) {
                        doInitialize(clazz, initializing);
                    }
                }
            }
            Log.i(TAG, "Initializing " + component.getName());
            Object result = initializer.create(mContext);
            // Leaves the path once built, so the set only holds classes still under construction.
            initializing.remove(component);
            mInitialized.put(component, result);
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
