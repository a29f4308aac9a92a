/*
 * Computes a value once, on the first get, and caches it using double-checked locking on a
 * volatile field; a null result is not cached, so create runs again on the next call.
 */
package com.ss.android.deviceregister.utils;

public abstract class LazyValue<T> {

    private volatile T value;

    /**
     * create instance
     */
    protected abstract T create(Object... args);


    public final T get(Object... args) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(args);
                }
            }
        }

        return value;
    }
}
