/*
 * Keeps the value only in a field of this object, starting from the given default, with nothing
 * saved elsewhere.
 */
package com.pridebex.jalsalin.utils.persisting;

public final class RuntimePersistentValue<T> implements PersistentValue<T> {

    private T mValue;

    @Override
    public void put(T value) {
        mValue = value;
    }

    public RuntimePersistentValue(T defaultValue) {
        mValue = defaultValue;
    }

    @Override
    public T get() {
        return mValue;
    }
}
