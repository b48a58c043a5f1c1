/*
 * Pairs an OkRequest with the AsyncCallback meant for its outcome, holding both unchanged after
 * construction.
 */
package com.pridebex.jalsalin.http;

import com.pridebex.jalsalin.api.connection.AsyncCallback;

public class RequestInfo {
    private final OkRequest mRequest;
    private final AsyncCallback<?> mCallback;

    public RequestInfo(OkRequest request, AsyncCallback<?> callback) {
        mRequest = request;
        mCallback = callback;
    }

    public OkRequest request() {
        return mRequest;
    }

    public AsyncCallback<?> callback() {
        return mCallback;
    }
}
