package com.pridebex.jalsalin.api.connection;

import com.jalsalin.functional.Receiver;
import com.jalsalin.util.Cancellable;

import java.io.InputStream;

/**
 * Simple interface to get streams as necessary.
 */
public interface StreamFactory {
    /**
     * Requests a stream starting offset bytes in, with the result delivered to a receiver.
     * Cancelling the returned handle abandons the request.
     */
    Cancellable getStreamWithOffset(int offset, Receiver<InputStream> streamReceiver, Receiver<ConnectionError> receiver);
}
