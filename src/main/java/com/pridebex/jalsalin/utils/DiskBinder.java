/*
 * Read, write and clear contract for a value of type T.
 */
package com.pridebex.jalsalin.utils;

public interface DiskBinder<T> {

    T read() throws ClassCastException;

    void write(T data);

    void clear();

}
