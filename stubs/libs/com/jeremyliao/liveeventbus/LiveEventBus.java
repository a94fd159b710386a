/*
 * Stand-in for LiveEventBus 1.x: one MutableLiveData per key. observe delivers only values set
 * after the observer was added; observeSticky also delivers the value set before.
 */
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private final Map<String, BusMutableLiveData<Object>> bus = new HashMap<>();

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> BusMutableLiveData<T> with(String key, Class<T> type) {
        BusMutableLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new BusMutableLiveData<>();
            bus.put(key, liveData);
        }
        return (BusMutableLiveData<T>) liveData;
    }

    public BusMutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    public static class BusMutableLiveData<T> extends MutableLiveData<T> {
        /** Counts the values set, so an observer can tell the ones set before it was added. */
        private int version;

        @Override
        public void setValue(T value) {
            // postValue ends here too, on the main thread.
            version++;
            super.setValue(value);
        }

        /** Not sticky: the value set before this call is not delivered. */
        @Override
        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final int startVersion = version;
            super.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(@Nullable T value) {
                    if (version > startVersion) {
                        observer.onChanged(value);
                    }
                }
            });
        }

        /** Sticky: also delivers the last value set before this call. */
        public void observeSticky(LifecycleOwner owner, Observer<T> observer) {
            super.observe(owner, observer);
        }
    }
}
