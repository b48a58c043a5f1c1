/*
 * Asynchronously hands a URL string, or a ConnectionError, to the supplied receivers, and returns
 * a Cancellable for the request.
 */
package com.pridebex.jalsalin.api.connection;

import com.pridebex.jalsalin.utils.functional.Receiver;
import com.jalsalin.util.Cancellable;

public interface MutableUrl {
    public Cancellable requestUrl(Receiver<String> callback, Receiver<ConnectionError> errorHandler);
}
