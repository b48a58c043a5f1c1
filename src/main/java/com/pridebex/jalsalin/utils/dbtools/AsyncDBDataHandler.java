package com.pridebex.jalsalin.utils.dbtools;

/**
 * Receives the rows of an asynchronous query, extracted into an array.
 */
public interface AsyncDBDataHandler<T> {
    void handle(T[] data);
}
