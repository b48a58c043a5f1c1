package com.pridebex.jalsalin.utils.lists;

import com.jalsalin.functional.Receiver;

import java.util.List;

/**
 * Fetches a list of data and hands it to the receiver (null when it could not be had).
 */
public interface DataAccessor<T> {
    void getData(Receiver<List<T>> receiver);
}
