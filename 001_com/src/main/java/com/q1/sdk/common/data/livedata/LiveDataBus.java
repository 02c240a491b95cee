/*
 * Keeps one BusMutableLiveData per key in a map and hands it out from with, creating it on first
 * use. BusMutableLiveData sends every setValue and observer call to the main thread, posting the
 * same call there when made elsewhere, and counts the values set in version. observe and
 * observeForever register a wrapper that records version at registration and stays silent until a
 * later value arrives, so the value already held is not replayed. observeStickyForever registers
 * the observer as given. removeObserver finds the wrapper again through the wrappers map.
 */
package com.q1.sdk.common.data.livedata;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Event bus on LiveData: one channel per key (the keys are enum constants). observe and
 * observeForever receive only values set after they register; observeStickyForever also receives
 * the last value set before. Calls made off the main thread are carried out on it.
 */
public final class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();

    /**
     * Channels by key, guarded by the lock of with; entries are only ever added.
     */
    private final Map<Object, BusMutableLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> BusMutableLiveData<T> with(Object key, Class<T> type) {
        BusMutableLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new BusMutableLiveData<>();
            bus.put(key, liveData);
        }
        // The type argument only changes the compile-time view, so a key asked for with two types
        // shares one object.
        return (BusMutableLiveData<T>) liveData;
    }

    public BusMutableLiveData<Object> with(Object key) {
        return with(key, Object.class);
    }

    public static class BusMutableLiveData<T> extends MutableLiveData<T> {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Counts the values set, so an observer can tell the value it found at registration.
         */
        private int version;

        /**
         * Maps each original observer to the wrapper registered with LiveData, so removeObserver
         * can find it; guarded by its own lock.
         */
        private final Map<Observer<? super T>, Observer<? super T>> wrappers = new HashMap<>();

        /**
         * Runs the call now on the main thread, or posts it there.
         */
        private boolean onMain(Runnable call) {
            // Returns true when the caller should go on itself; false means the same call was
            // posted and will re-enter the method on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return true;
            }
            mainHandler.post(call);
            return false;
        }

        @Override
        public void setValue(final T value) {
            // Off the main thread each value is posted as its own setValue call, so every value is
            // delivered, unlike postValue, which keeps only the latest pending one.
            if (onMain(new Runnable() {
                @Override
                public void run() {
                    setValue(value);
                }
            })) {
                // Incremented before dispatch, so wrappers registered earlier see a version
                // different from theirs and pass this value on.
                version++;
                super.setValue(value);
            }
        }

        @Override
        public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
            if (onMain(new Runnable() {
                @Override
                public void run() {
                    observe(owner, observer);
                }
            })) {
                super.observe(owner, wrap(observer));
            }
        }

        @Override
        public void observeForever(final Observer<? super T> observer) {
            if (onMain(new Runnable() {
                @Override
                public void run() {
                    observeForever(observer);
                }
            })) {
                super.observeForever(wrap(observer));
            }
        }

        public void observeStickyForever(final Observer<? super T> observer) {
            if (onMain(new Runnable() {
                @Override
                public void run() {
                    observeStickyForever(observer);
                }
            })) {
                // Not wrapped, because LiveData hands a new observer the value it already holds,
                // which makes this registration sticky.
                super.observeForever(observer);
            }
        }

        @Override
        public void removeObserver(final Observer<? super T> observer) {
            if (!onMain(new Runnable() {
                @Override
                public void run() {
                    removeObserver(observer);
                }
            })) {
                return;
            }
            Observer<? super T> wrapper;
            synchronized (wrappers) {
                wrapper = wrappers.remove(observer);
                if (wrapper == null) {
                    // LiveData calls removeObserver with the wrapper itself when a lifecycle owner
                    // is destroyed, so the entry is also looked up by its value.
                    wrappers.values().remove(observer);
                }
            }
            // Sticky observers were never wrapped, so they are removed as given.
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        private Observer<? super T> wrap(final Observer<? super T> observer) {
            synchronized (wrappers) {
                // A cached wrapper is reused, so registering the same observer again hands
                // LiveData the same object and keeps the first registration's version.
                Observer<? super T> wrapper = wrappers.get(observer);
                if (wrapper == null) {
                    // With a held value, LiveData's first delivery comes while version still
                    // equals this and is skipped. Example: after 3 sets this is 3, the replayed
                    // value is dropped, and the 4th set makes version 4, so that value and each
                    // later one reach the observer.
                    final int registeredVersion = version;
                    wrapper = new Observer<T>() {
                        @Override
                        public void onChanged(T t) {
                            if (version != registeredVersion) {
                                observer.onChanged(t);
                            }
                        }
                    };
                    wrappers.put(observer, wrapper);
                }
                return wrapper;
            }
        }
    }
}
