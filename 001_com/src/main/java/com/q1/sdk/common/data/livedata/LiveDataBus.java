package com.q1.sdk.common.data.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Event bus on LiveData: one channel per key (the keys are enum constants). observe and
 * observeForever receive only values set after they register; observeStickyForever also receives
 * the last value set before.
 */
public final class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();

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
        return (BusMutableLiveData<T>) liveData;
    }

    public BusMutableLiveData<Object> with(Object key) {
        return with(key, Object.class);
    }

    public static class BusMutableLiveData<T> extends MutableLiveData<T> {

        /**
         * Counts the values set, so an observer can tell the value it found at registration.
         */
        private int version;

        private final Map<Observer<? super T>, Observer<? super T>> wrappers = new HashMap<>();

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            super.observe(owner, wrap(observer));
        }

        @Override
        public void observeForever(Observer<? super T> observer) {
            super.observeForever(wrap(observer));
        }

        public void observeStickyForever(Observer<? super T> observer) {
            super.observeForever(observer);
        }

        @Override
        public void removeObserver(Observer<? super T> observer) {
            Observer<? super T> wrapper;
            synchronized (wrappers) {
                wrapper = wrappers.remove(observer);
            }
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        private Observer<? super T> wrap(final Observer<? super T> observer) {
            synchronized (wrappers) {
                Observer<? super T> wrapper = wrappers.get(observer);
                if (wrapper == null) {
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
