package com.pridebex.jalsalin.bmw.screen.widget;

/**
 * The type that holds type 'T' data
 */
public interface ListEntity<T> {

    /**
     * May return null; the shown builders start with null data.
     */
    T getData();

}
