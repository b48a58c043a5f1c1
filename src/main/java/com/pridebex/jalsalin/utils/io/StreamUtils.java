package com.pridebex.jalsalin.utils.io;

import java.io.Closeable;
import java.io.IOException;

import timber.log.Timber;

public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Closes quietly: null is skipped and an IOException is only logged.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Timber.d(e, "Closing failed.");
        }
    }
}
