package com.pridebex.jalsalin.utils.lists;

import com.pridebex.jalsalin.api.connection.ConnectionError;

/**
 * Told when a data request starts, completes or fails.
 */
public interface RequestListener {
    void onRequestStart();

    void onRequestComplete();

    void onError(ConnectionError error);
}
