/*
 * IHttpExecutor that forwards every method straight to the OkHttp wrapper it is given, adding no
 * behaviour of its own.
 */
package com.pridebex.jalsalin.http.adapter;

import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.OkHttp;
import com.pridebex.jalsalin.http.OkRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpExecutor implements IHttpExecutor {

    private final OkHttp mOkHttp;

    public OkHttpExecutor(final OkHttp okHttp) {
        mOkHttp = okHttp;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mOkHttp.getOkHttpClient();
    }

    @Override
    public Call newCall(final Request req) {
        return mOkHttp.newCall(req);
    }

    /**
     * Returns the okhttp3 Call from OkHttp.execute, so the caller keeps a handle on the request it
     * started.
     */
    @Override
    public Call execute(final OkRequest okRequest, final AsyncCallback<?> callback) {
        return mOkHttp.execute(okRequest, callback);
    }
}
