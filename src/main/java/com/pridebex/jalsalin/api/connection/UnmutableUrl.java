/*
 * Implements MutableUrl with a URL fixed at construction. requestUrl passes it straight to the
 * callback, never uses the error handler, and returns a dummy Cancellable.
 */
package com.pridebex.jalsalin.api.connection;

import com.pridebex.jalsalin.utils.CancellableDummy;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.jalsalin.util.Cancellable;

public class UnmutableUrl implements MutableUrl {
    private String _url;

    public UnmutableUrl(String url) {
        _url = url;
    }

    @Override
    public Cancellable requestUrl(Receiver<String> callback, Receiver<ConnectionError> errorHandler) {
        callback.receive(_url);
        return CancellableDummy.instance();
    }
}
