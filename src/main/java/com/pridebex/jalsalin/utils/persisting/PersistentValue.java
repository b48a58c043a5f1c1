/*
 * Holds one readable, writable value; put stores what get later returns.
 */
package com.pridebex.jalsalin.utils.persisting;

import com.jalsalin.functional.Getter;

public interface PersistentValue<T> extends Getter<T> {
    void put(T value);

    @Override
    T get();
}
